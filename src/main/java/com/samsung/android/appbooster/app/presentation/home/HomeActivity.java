/*
 * Runs a screen that counts the packages that can be optimized, starts a foreground
 * OptimizeService over them, and shows its progress and result. The integer currentStatus holds
 * the screen's state. 0 starts a fresh check, 1 shows the check result, a tap at 2 offers the stop
 * dialog, a tap at 3 restarts the service, 4 follows a forced stop, and 5 shows the finished
 * result. OptimizablePresenter is handed the status, total and remaining set and binds to the
 * service in onStart, and it unbinds in onStop. ProgressReceiver is registered in onCreate and
 * unregistered in onDestroy. The counts, lists and percent are written in onSaveInstanceState and
 * read back in onCreate, so a recreated screen resumes at the same stage, while orientation
 * changes rerun three layout updaters in place.
 */
package com.samsung.android.appbooster.app.presentation.home;

import logging.EventExecutor;
import logging.EventLogger;
import logging.ShowEventTask;
import logging.ShowEventTaskSimple;

import receiver.ProgressReceiver;

import analytics.Analytics;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.appbooster.R;
import com.samsung.android.appbooster.app.presentation.tip.TipActivity;
import com.samsung.android.appbooster.app.widget.RippleBackground;
import com.samsung.android.appbooster.provider.OptimizeService;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;

import app.home.AppListAdapter;
import app.home.HomeDialogFragment;
import app.home.HomeStateUpdater;
import app.home.OptimizablePresenter;
import app.home.SafeLinearLayoutManager;
import app.home.TouchConsumer;

import databinding.ActivityHomeBinding;

import logging.AppBoosterLog;

import text.PercentFormatter;
import util.AppBoosterUtils;

import callback.PresenterCallback;

import base.BaseToolbarActivity;

import listener.CheckedChangeHandler;

import androidx.databinding.DataBindingUtil;

public class HomeActivity extends BaseToolbarActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * True unless the launching intent or the saved state holds false under
     * "isStartFromHomeScreen". When false, the toolbar shows an up button, and back opens the
     * launch intent of the utility package named in the code instead of only going back.
     */
    public boolean isNotStartFromGoodGuardianScreen;
    public ActivityHomeBinding binding;
    public OptimizablePresenter presenter;
    public AppListAdapter adapter;
    public int pendingState;
    /**
     * Read by onPrepareOptionsMenu to show or hide the tip item. Every change here is followed by
     * invalidateOptionsMenu so that the menu is prepared again.
     */
    public boolean showTipMenu;
    /**
     * Sent to the service under key_set_silent and kept across recreation. It becomes true only
     * after a restart from status 3.
     */
    public boolean isSilent;
    /**
     * All optimizable apps and the recent subset of them. When the recent-only box is checked,
     * showCheckingResult shows recentApps and scales the card figures by recentApps / countApps.
     */
    public int countApps;
    public int recentApps;
    public int totalPackage;
    /**
     * Base figures for the two cards: 5 when the run_after_fota preference is set and 15
     * otherwise, chosen in onCreate.
     */
    public int cardAValue;
    public int cardBValue;
    /**
     * Stop dialog for status 2. It is looked up by its class-name tag before a new one is made, so
     * a dialog the fragment manager restored is reused.
     */
    public HomeDialogFragment stopDialog;
    /**
     * Optimize progress in percent. updateOptimizeProgress moves the screen to status 5 only when
     * this is exactly 100.
     */
    public int currentPercent;
    public int currentStatus;
    /**
     * Package names shown in the list while optimizing. initChecking copies them into the adapter.
     */
    public ArrayList displayList;
    /**
     * Packages still to optimize. It is a set, so it holds no duplicates, and it is turned into an
     * ArrayList for the service intent and for the saved state, so its order is not kept.
     */
    public HashSet optimizablePackages;
    /**
     * Created in the constructor on the thread that builds the activity; onDestroy drops every
     * callback still queued on it.
     */
    public final Handler handler;
    /**
     * onDestroy removes the listeners of both animators before ending them, so ending them cannot
     * run end callbacks on a destroyed screen.
     */
    public ValueAnimator primaryAnimator;
    public ValueAnimator secondaryAnimator;
    /**
     * Receives the five local actions registered in onCreate and holds a reference to this
     * activity, which is why onDestroy unregisters it.
     */
    public final ProgressReceiver progressReceiver;

    @Override
    public final void onStop() {
        super.onStop();
        AppBoosterLog.debug("AppBoosterHomeActivity", "onStop");
        // Pairs with bindService in onStart.
        OptimizablePresenter optimizablePresenter = this.presenter;
        AppBoosterLog.debug("AppBoosterHomePresenter", "unbindOptimizeService");
        // The loaded flag guards the unbind and is cleared after it, so a second onStop without a
        // new bind does not call unbindService again.
        if (optimizablePresenter.loaded) {
            PresenterCallback optimizeServiceConnection = optimizablePresenter.refresher;
            Context context = optimizablePresenter.appContext;
            context.unbindService(optimizeServiceConnection);
            optimizablePresenter.loaded = false;
        }
    }

    /**
     * Runs once the check is ready. It swaps the spinner that onStart showed for the header, then
     * redraws for currentStatus.
     */
    public final void initChecking() {
        AppBoosterLog.debug("AppBoosterHomeActivity", "initChecking with State : " + this.currentStatus);
        this.binding.progressBar.setVisibility(8);
        this.binding.headerLayout.setVisibility(0);
        int status = this.currentStatus;
        // Status 0: counts are cleared and the tip item hidden before HomeStateUpdater mode 0
        // redraws on the UI thread.
        if (status == 0) {
            this.countApps = 0;
            this.showTipMenu = false;
            invalidateOptionsMenu();
            runOnUiThread(new HomeStateUpdater(this, 0));
        } else if (status == 1) {
            showCheckingResult();
        } else if (status != 4) {
            if (status != 5) {
                initCompilingAnimation(this.totalPackage);
                AppBoosterLog.debug("AppBoosterHomeActivity", "showListPackageOptimized ");
                AppListAdapter appListAdapter = this.adapter;
                ArrayList arrayList = this.displayList;
                // Clear followed by addAll replaces the adapter contents in place, and
                // notifyDataSetChanged then redraws every row.
                appListAdapter.packageNames.clear();
                appListAdapter.packageNames.addAll(arrayList);
                appListAdapter.notifyDataSetChanged();
                updateRecyclerViewStyle();
                return;
            }
            // Status 5: the finished result is drawn through updateOptimizeProgress, which also
            // checks for 100 percent.
            updateOptimizeProgress();
        } else {
            // Status 4 redraws through HomeStateUpdater mode 1.
            AppBoosterLog.debug("AppBoosterHomeActivity", "updateUIAfterForceStopService");
            runOnUiThread(new HomeStateUpdater(this, 1));
        }
    }

    /**
     * Switches the header into its progress form. The tip item is hidden, the circle and count
     * text show currentPercent, and the count label is made invisible but keeps its space. The
     * recommend cards and the ripple are removed and the list is shown. The totalPackage argument
     * is only written to the log.
     */
    public final void initCompilingAnimation(int totalPackage) {
        AppBoosterLog.debug("AppBoosterHomeActivity", "initCompilingAnimation totalPackage: " + totalPackage);
        this.showTipMenu = false;
        invalidateOptionsMenu();
        if (this.binding.compilingLayout.compilingContainer.getVisibility() == 8) {
            this.binding.compilingLayout.compilingContainer.setVisibility(0);
        }
        this.binding.compilingLayout.progressView.setAdProgress(this.currentPercent);
        this.binding.compilingLayout.countText.setVisibility(0);
        this.binding.compilingLayout.countText.setText(PercentFormatter.format(this, this.currentPercent));
        this.binding.compilingLayout.countLabel.setVisibility(4);
        // Sets the button and status texts only for status 2 or 3. For any other status they keep
        // their last values.
        updateStatusText();
        this.binding.recommendLayout.setVisibility(8);
        this.binding.compilingLayout.ripple.setVisibility(8);
        if (this.binding.recyclerView.getVisibility() == 8) {
            this.binding.recyclerView.setVisibility(0);
        }
    }

    /**
     * When isNotStartFromGoodGuardianScreen is true the normal back handling runs. Otherwise the
     * utility package's launch intent is started and this screen finishes, and if the package has
     * no launch intent, nothing happens here.
     */
    public final void handleBackPressed() {
        StringBuilder sb = new StringBuilder("onBackPressed isNotStartFromGoodGuardianScreen ");
        sb.append(this.isNotStartFromGoodGuardianScreen);
        AppBoosterLog.debug("GoodGuardianBaseActivity", sb.toString());
        if (this.isNotStartFromGoodGuardianScreen) {
            super.onBackPressed();
        } else {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.android.samsung.utilityapp");
            if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
                finish();
            }
        }
    }

    public final void onBaseCreate(Bundle bundle) {
        // super.onCreate is called here rather than in onCreate, so onCreate must call this method
        // before setContentView.
        super.onCreate(bundle);
        this.isNotStartFromGoodGuardianScreen = getIntent().getBooleanExtra("isStartFromHomeScreen", true);
        // A saved bundle overrides the intent extra, so after recreation the value written by
        // saveBaseInstanceState is used. Both sources default to true when the key is missing.
        if (bundle != null) {
            this.isNotStartFromGoodGuardianScreen = bundle.getBoolean("isStartFromHomeScreen", true);
        }
        StringBuilder sb = new StringBuilder("onCreate isNotStartFromGoodGuardianScreen ");
        sb.append(this.isNotStartFromGoodGuardianScreen);
        AppBoosterLog.debug("GoodGuardianBaseActivity", sb.toString());
    }

    public final void saveBaseInstanceState(Bundle bundle) {
        // Runs the superclass state save, then stores the flag under the same key that
        // onBaseCreate reads.
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isStartFromHomeScreen", this.isNotStartFromGoodGuardianScreen);
    }

    /**
     * Builds an analytics event from a fixed category string and the string for eventId. A value
     * of -1 means no value and uses the simple task; any other value is sent as its decimal
     * string, e.g. 3 is sent as "3". Nothing is queued unless EventLogger.isLoggable accepts the
     * pair, and the task is handed to EventExecutor.
     */
    public final void logEvent(int eventId, int value) {
        String string = getString(2131820765);
        String string2 = getString(eventId);
        if (value != -1) {
            String valueOf = String.valueOf(value);
            EventLogger eventLogger = Analytics.logger;
            if (EventLogger.isLoggable(string, string2)) {
                EventExecutor.execute(new ShowEventTask(eventLogger, string, string2, valueOf, 0));
                return;
            }
            return;
        }
        EventLogger eventLogger2 = Analytics.logger;
        if (EventLogger.isLoggable(string, string2)) {
            EventExecutor.execute(new ShowEventTaskSimple(eventLogger2, string, string2, 0));
        }
    }

    /**
     * Draws the end of the check. The progress ring is filled, the icon animation stopped, and the
     * ripple ended and hidden; the scroll view and list are animated and the optimize button
     * shown. The counts, cards, button and last-run text follow only when apps were counted.
     */
    public final void showCheckingResult() {
        this.binding.compilingLayout.progressView.setAdProgress(100);
        this.binding.compilingLayout.compilingIcon.clearAnimation();
        this.binding.compilingLayout.compilingContainer.setVisibility(0);
        // Stop the ripple animation
        RippleBackground rippleBackground = this.binding.compilingLayout.ripple;
        AnimatorSet animatorSet = rippleBackground.animatorSet;
        if (animatorSet != null) {
            animatorSet.end();
        }
        rippleBackground.animationRunning = false;
        rippleBackground.animatorSet = null;
        this.binding.compilingLayout.ripple.setVisibility(8);
        // One loaded animation is started on both views so they move together.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, 2130771968);
        this.binding.scrollView.startAnimation(loadAnimation);
        this.binding.recyclerView.startAnimation(loadAnimation);
        this.binding.optimizeButton.setVisibility(0);
        // With zero apps counted the whole block is skipped, so the texts keep their earlier
        // content and the ratio below never divides by zero.
        if (this.countApps > 0) {
            this.showTipMenu = true;
            invalidateOptionsMenu();
            this.binding.compilingLayout.countText.setVisibility(0);
            this.binding.compilingLayout.countLabel.setVisibility(0);
            this.binding.statusButton.setClickable(true);
            this.binding.statusButton.setVisibility(0);
            this.binding.statusButton.setText(2131820748);
            // Share of recent apps. For example, 3 recent of 10 gives 0.3, so a card base of 15
            // shows 4.5 and a base of 5 shows 1.5.
            float ratio = (float) this.recentApps / this.countApps;
            if (this.binding.recentOnlyCheckBox.isChecked()) {
                // "0.#" prints at most one decimal and drops a zero one, so 6.0 prints as "6".
                NumberFormat decimalFormat = new DecimalFormat("0.#");
                this.binding.compilingLayout.countText.setText(String.valueOf(this.recentApps));
                this.binding.cardA.setSubtitle(getString(2131820582, decimalFormat.format(this.cardAValue * ratio)));
                this.binding.cardB.setSubtitle(getString(2131820847, decimalFormat.format(this.cardBValue * ratio)));
            } else {
                this.binding.compilingLayout.countText.setText(String.valueOf(this.countApps));
                // With the box unchecked, the full count and the unscaled card bases are shown.
                this.binding.cardA.setSubtitle(String.format(getString(2131820582), Integer.valueOf(this.cardAValue)));
                this.binding.cardB.setSubtitle(String.format(getString(2131820847), Integer.valueOf(this.cardBValue)));
            }
            this.binding.recommendLayout.setVisibility(0);
            // A stored time of 0 means no optimization was ever recorded, which leaves str null
            // and hides the status text.
            long lastOptimizationTime = getSharedPreferences("app_booster_preference", 0).getLong("last_optimization_time", 0);
            Spanned str = null;
            if (lastOptimizationTime != 0) {
                // Elapsed milliseconds since the last run. More than 86,400,000 (one day) shows
                // whole days, so 3.5 days shows 3. From 7,200,000 (two hours) up to and including
                // one day shows whole hours, so exactly one day shows 24 and 5h40m shows 5.
                // Anything shorter, a negative gap included, uses the fixed string.
                long currentTimeMillis = System.currentTimeMillis() - lastOptimizationTime;
                if (currentTimeMillis > 86400000) {
                    str = Html.fromHtml(String.format(getResources().getString(2131820634), Integer.valueOf((int) (currentTimeMillis / 86400000))), 63);
                } else {
                    String string;
                    if (currentTimeMillis >= 7200000) {
                        string = String.format(getString(2131820635), Integer.valueOf((int) (currentTimeMillis / 3600000)));
                    } else {
                        string = getString(2131820636);
                    }
                    str = Html.fromHtml(string, 63);
                }
            }
            if (str != null) {
                this.binding.statusText.setVisibility(0);
                this.binding.statusText.setText(str);
            } else {
                this.binding.statusText.setVisibility(8);
            }
        }
    }

    /**
     * Hands the remaining packages to OptimizeService. The presenter's stage is set to the total,
     * and the header switches to progress through the presenter's activity reference, which is
     * null after onDestroy. The service is then started in the foreground with the package list,
     * total, silent flag and launch-origin flag as extras.
     */
    public final void startCompileService() {
        OptimizablePresenter optimizablePresenter = this.presenter;
        int total = this.totalPackage;
        HashSet hashSet = this.optimizablePackages;
        boolean silent = this.isSilent;
        boolean notStartFromGoodGuardian = this.isNotStartFromGoodGuardianScreen;
        AppBoosterLog.debug("AppBoosterHomePresenter", "start Compile services : totalRemainApps " + hashSet.size() + " / " + total);
        optimizablePresenter.stage = total;
        Context context = optimizablePresenter.appContext;
        Intent intent = new Intent(context, OptimizeService.class);
        intent.putExtra("is_not_start_from_good_guardian_screen", notStartFromGoodGuardian);
        intent.putExtra("key_set_silent", silent);
        // Intent extras take a list, so the set is copied into a new ArrayList.
        intent.putStringArrayListExtra("list_package_compile", new ArrayList<>(hashSet));
        HomeActivity homeActivity = optimizablePresenter.activity;
        if (homeActivity != null) {
            homeActivity.initCompilingAnimation(optimizablePresenter.stage);
        }
        intent.putExtra("key_total_package", optimizablePresenter.stage);
        context.startForegroundService(intent);
    }

    /**
     * Sizes the five views of the progress header from dimension resources. Landscape makes the
     * frame full width with a fixed height, and portrait makes it square. Each cast must match the
     * view's parent layout type, or a ClassCastException is thrown.
     */
    public final void updateCompilingLayout(boolean landscape) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.compilingLayout.compilingFrame.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.binding.compilingLayout.compilingContainer.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = this.binding.compilingLayout.compilingImage.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.binding.compilingLayout.ripple.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams4_ = (RelativeLayout.LayoutParams) this.binding.compilingLayout.rippleMarginView.getLayoutParams();
        if (landscape) {
            layoutParams.width = -1;
            layoutParams.height = getResources().getDimensionPixelSize(2131165254);
            layoutParams2.width = getResources().getDimensionPixelSize(2131165252);
            layoutParams2.height = getResources().getDimensionPixelSize(2131165252);
            layoutParams3.width = getResources().getDimensionPixelSize(2131165220);
            layoutParams3.height = getResources().getDimensionPixelSize(2131165220);
            layoutParams4.width = getResources().getDimensionPixelSize(2131165254);
            layoutParams4.height = getResources().getDimensionPixelSize(2131165254);
            layoutParams4_.width = getResources().getDimensionPixelSize(2131165252);
            layoutParams4_.height = getResources().getDimensionPixelSize(2131165252);
        } else {
            layoutParams.height = getResources().getDimensionPixelSize(2131165253);
            layoutParams.width = getResources().getDimensionPixelSize(2131165253);
            layoutParams2.width = getResources().getDimensionPixelSize(2131165251);
            layoutParams2.height = getResources().getDimensionPixelSize(2131165251);
            layoutParams3.width = getResources().getDimensionPixelSize(2131165219);
            layoutParams3.height = getResources().getDimensionPixelSize(2131165219);
            layoutParams4.width = getResources().getDimensionPixelSize(2131165253);
            layoutParams4.height = getResources().getDimensionPixelSize(2131165253);
            layoutParams4_.width = getResources().getDimensionPixelSize(2131165251);
            layoutParams4_.height = getResources().getDimensionPixelSize(2131165251);
        }
        // The params objects were changed in place. Setting them back makes each view request a
        // new layout pass.
        this.binding.compilingLayout.compilingFrame.setLayoutParams(layoutParams);
        this.binding.compilingLayout.compilingContainer.setLayoutParams(layoutParams2);
        this.binding.compilingLayout.compilingImage.setLayoutParams(layoutParams3);
        this.binding.compilingLayout.ripple.setLayoutParams(layoutParams4);
        this.binding.compilingLayout.rippleMarginView.setLayoutParams(layoutParams4_);
    }

    /**
     * In landscape the content layout turns horizontal and splits the two panels 40/60, with the
     * header, scroll view and content filling the height. In portrait the panels are stacked
     * vertically at full width, heights wrap their content and the weights are cleared.
     */
    public final void updateContentLayout(boolean landscape) {
        LinearLayout.LayoutParams layoutParamsCompat = (LinearLayout.LayoutParams) this.binding.headerLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.scrollView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.binding.contentLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.binding.leftPanel.getLayoutParams();
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.binding.rightPanel.getLayoutParams();
        if (landscape) {
            layoutParamsCompat.height = -1;
            layoutParams.height = -1;
            // fillViewport makes the scroll view's child stretch to the full height in landscape.
            this.binding.scrollView.setFillViewport(true);
            layoutParams2.height = -1;
            this.binding.contentLayout.setOrientation(0);
            // A zero width lets the weights alone divide the row: 0.4 of the free width goes to
            // the left panel and 0.6 to the right.
            layoutParams3.width = 0;
            layoutParams3.weight = 0.4f;
            layoutParams4.width = 0;
            layoutParams4.weight = 0.6f;
        } else {
            layoutParamsCompat.height = -2;
            layoutParams.height = -2;
            this.binding.scrollView.setFillViewport(false);
            layoutParams2.height = -2;
            this.binding.contentLayout.setOrientation(1);
            layoutParams3.width = -1;
            // Weights go back to 0 so that stacked panels size by their own width instead.
            layoutParams3.weight = 0.0f;
            layoutParams4.width = -1;
            layoutParams4.weight = 0.0f;
        }
        this.binding.headerLayout.setLayoutParams(layoutParamsCompat);
        this.binding.scrollView.setLayoutParams(layoutParams);
        this.binding.contentLayout.setLayoutParams(layoutParams2);
        this.binding.leftPanel.setLayoutParams(layoutParams3);
        this.binding.rightPanel.setLayoutParams(layoutParams4);
    }

    public final void updateStatusText() {
        // The status text is made visible for every status, so outside statuses 2 and 3 it shows
        // whatever it last held.
        this.binding.statusText.setVisibility(0);
        int status = this.currentStatus;
        if (status == 3) {
            this.binding.statusButton.setText(2131820606);
            this.binding.statusText.setText(getString(2131820755));
        } else if (status == 2) {
            this.binding.statusButton.setText(2131820840);
            this.binding.statusText.setText(getString(2131820616));
        }
    }

    /**
     * Gives the main button the title of the current status, as updateStatusText sets it.
     */
    public final void updateTitle() {
        updateStatusText();
    }

    /**
     * Pads the list by one dimension on both sides and another on top, with none at the bottom,
     * sets its background and scrolls to the first row.
     */
    public final void updateRecyclerViewStyle() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131166018);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(2131166019);
        this.binding.recyclerView.setPadding(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, 0);
        this.binding.recyclerView.setBackgroundResource(2131230800);
        this.binding.recyclerView.scrollToPosition(0);
    }

    public HomeActivity() {
        // Everything starts at zero or empty, so a fresh launch begins at status 0 with no
        // packages.
        this.pendingState = 0;
        this.countApps = 0;
        this.recentApps = 0;
        this.totalPackage = 0;
        this.cardAValue = 0;
        this.cardBValue = 0;
        this.currentPercent = 0;
        this.currentStatus = 0;
        this.displayList = new ArrayList();
        this.optimizablePackages = new HashSet();
        this.handler = new Handler();
        this.progressReceiver = new ProgressReceiver(2, this);
    }

    @Override
    public final void onBackPressed() {
        // handleBackPressed runs first. A local key_stop_service broadcast is then sent through
        // the presenter's context.
        handleBackPressed();
        OptimizablePresenter optimizablePresenter = this.presenter;
        AppBoosterLog.debug("AppBoosterHomePresenter", "stopServiceIfFinished");
        Intent intent = new Intent();
        intent.setAction("key_stop_service");
        LocalBroadcastManager.getInstance(optimizablePresenter.appContext).sendBroadcast(intent);
        BaseBundle extras = getIntent().getExtras();
        // Relaunches the utility package only when the launching intent says the service was
        // started and that the screen was not opened from the home-screen path.
        if (extras != null && !extras.getBoolean("is_not_start_from_good_guardian_screen")
                && extras.getBoolean("is_service_started")) {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.android.samsung.utilityapp");
            if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
            }
        }
        // finish runs in every case, even after handleBackPressed has already gone back or
        // finished.
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 2 is landscape. All three layout updaters are rerun in place with the new
        // orientation.
        boolean landscape = configuration.orientation == 2;
        updateContentLayout(landscape);
        updateCompilingLayout(landscape);
        updateRecyclerViewLayout(landscape);
    }

    @Override
    public final void onDestroy() {
        // Teardown order: finishAfterTransition only for the finishing task root, then both
        // animators, then the ripple, then the receiver, so broadcasts stop reaching this
        // instance. After that come the presenter's count task, the checkbox listener and the
        // handler, and finally super.onDestroy.
        if (isTaskRoot() && isFinishing()) {
            finishAfterTransition();
        }
        ValueAnimator valueAnimator = this.primaryAnimator;
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            this.primaryAnimator.removeAllListeners();
            this.primaryAnimator.end();
            this.primaryAnimator = null;
        }
        ValueAnimator valueAnimator2 = this.secondaryAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.removeAllUpdateListeners();
            this.secondaryAnimator.removeAllListeners();
            this.secondaryAnimator.end();
            this.secondaryAnimator = null;
        }
        // Stop the ripple animation
        RippleBackground rippleBackground = this.binding.compilingLayout.ripple;
        AnimatorSet animatorSet = rippleBackground.animatorSet;
        if (animatorSet != null) {
            animatorSet.end();
        }
        rippleBackground.animationRunning = false;
        rippleBackground.animatorSet = null;
        AppBoosterLog.debug("AppBoosterHomeActivity", "onDestroy");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.progressReceiver);
        OptimizablePresenter optimizablePresenter = this.presenter;
        AppBoosterLog.debug("AppBoosterHomePresenter", "clearTask");
        AsyncTask asyncTask = optimizablePresenter.countTask;
        if (asyncTask != null) {
            // cancel(true) lets a running count task be interrupted. The reference is cleared so
            // it is not cancelled twice.
            asyncTask.cancel(true);
            optimizablePresenter.countTask = null;
        }
        // The presenter paths shown here check activity for null before calling back, so clearing
        // it stops callbacks into this destroyed instance.
        optimizablePresenter.activity = null;
        this.binding.recentOnlyCheckBox.setOnCheckedChangeListener(null);
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Writes every value that onCreate reads back. The set is stored as a list, and the
        // superclass save runs last, inside saveBaseInstanceState.
        bundle.putInt("key_current_percent_optimize", this.currentPercent);
        bundle.putInt("key_current_status", this.currentStatus);
        bundle.putInt("key_count_apps", this.countApps);
        bundle.putInt("key_recent_apps", this.recentApps);
        bundle.putInt("key_total_package", this.totalPackage);
        bundle.putStringArrayList("key_list_package_optimizable", new ArrayList<>(this.optimizablePackages));
        bundle.putStringArrayList("key_list_for_display", this.displayList);
        bundle.putBoolean("key_set_silent", this.isSilent);
        HomeDialogFragment homeDialogFragment = this.stopDialog;
        if (homeDialogFragment != null) {
            homeDialogFragment.dismissed = true;
        }
        saveBaseInstanceState(bundle);
    }

    @Override
    public final void onResume() {
        // Syncs the recent-only box with the stored preference each time the screen resumes.
        // setChecked fires the handler registered in onCreate only when the state actually
        // changes.
        super.onResume();
        if (getSharedPreferences("app_booster_preference", 0).getBoolean("only_optimize_app_recent", false)) {
            this.binding.recentOnlyCheckBox.setChecked(true);
        } else {
            this.binding.recentOnlyCheckBox.setChecked(false);
            // The badge is turned off through AppBoosterUtils only when the preference is off.
            AppBoosterUtils.setBadgeEnabled(this, false);
        }
        invalidateOptionsMenu();
    }

    @Override
    public final void onStart() {
        // Shows the spinner and hides the header until initChecking swaps them back.
        super.onStart();
        this.binding.progressBar.setVisibility(0);
        this.binding.headerLayout.setVisibility(4);
        OptimizablePresenter optimizablePresenter = this.presenter;
        int status = this.currentStatus;
        int total = this.totalPackage;
        HashSet hashSet = this.optimizablePackages;
        AppBoosterLog.debug("AppBoosterHomePresenter", "bindOptimizeService : " + total);
        // Before binding, the presenter is given the recent-only preference, the status, total and
        // remaining set, so the service connection sees this stage.
        optimizablePresenter.showingRecent = getSharedPreferences("app_booster_preference", 0).getBoolean("only_optimize_app_recent", false);
        optimizablePresenter.optimizeState = status;
        optimizablePresenter.stage = total;
        optimizablePresenter.optimizable = hashSet;
        Context context = optimizablePresenter.appContext;
        context.bindService(new Intent(context, OptimizeService.class), optimizablePresenter.refresher, 1);
        // Status 1 redraws the check result at once, and 2 or 3 redraw progress. Any other status
        // leaves the spinner showing here.
        int progress = optimizablePresenter.optimizeState;
        if (progress == 1) {
            HomeActivity homeActivity = optimizablePresenter.activity;
            if (homeActivity != null) {
                homeActivity.initChecking();
            }
        } else if (progress == 3 || progress == 2) {
            HomeActivity homeActivity2 = optimizablePresenter.activity;
            if (homeActivity2 != null) {
                homeActivity2.updateOptimizeProgress();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must run first because it calls super.onCreate and sets the launch-origin flag that the
        // toolbar setup below reads.
        onBaseCreate(bundle);
        this.binding = (ActivityHomeBinding) DataBindingUtil.setContentView(this, 2131492873);
        // Restores the stage saved by onSaveInstanceState. Missing numbers fall back to 0 and
        // silent to false, and the set is replaced only when a saved list exists.
        if (bundle != null) {
            this.currentPercent = bundle.getInt("key_current_percent_optimize", 0);
            this.currentStatus = bundle.getInt("key_current_status", 0);
            this.countApps = bundle.getInt("key_count_apps", 0);
            this.recentApps = bundle.getInt("key_recent_apps", 0);
            this.totalPackage = bundle.getInt("key_total_package");
            ArrayList stringArrayList = bundle.getStringArrayList("key_list_package_optimizable");
            if (stringArrayList != null) {
                this.optimizablePackages = new HashSet(stringArrayList);
            }
            this.displayList = bundle.getStringArrayList("key_list_for_display");
            this.isSilent = bundle.getBoolean("key_set_silent", false);
        }
        String packageName = getPackageName();
        // An explicit broadcast naming this package is sent to the utility package's receiver on
        // every creation, recreation included.
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_TIP_REMOVE");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("inner_app_package_name", packageName);
        sendBroadcast(intent);
        Intent intent2 = getIntent();
        ArrayList<String> stringArrayListExtra = intent2.getStringArrayListExtra("list_pkg_game");
        // An empty list stands in when the launching intent has no game list, so the presenter
        // never receives null.
        if (stringArrayListExtra == null) {
            stringArrayListExtra = new ArrayList<>();
        }
        this.presenter = new OptimizablePresenter(this, this, stringArrayListExtra);
        Bundle extras = intent2.getExtras();
        AppBoosterLog.debug("AppBoosterHomeActivity", "initLayout");
        setToolbar(this.binding.toolbar);
        ActionBar appBar = getAppBar();
        if (appBar != null) {
            appBar.setDisplayOptions(0);
            // The up button is shown only when the screen was not started with the flag true.
            appBar.setHomeButtonEnabled(!this.isNotStartFromGoodGuardianScreen);
            appBar.setDisplayHomeAsUpEnabled(!this.isNotStartFromGoodGuardianScreen);
        }
        // After the service has started, the home button follows the intent's own flag instead,
        // overriding the setting above.
        if (extras != null && extras.getBoolean("is_service_started") && appBar != null) {
            appBar.setDisplayOptions(0);
            appBar.setHomeButtonEnabled(!extras.getBoolean("is_not_start_from_good_guardian_screen"));
        }
        this.binding.collapsingToolbar.setTitle(getString(2131820578));
        ArrayList arrayList = new ArrayList();
        // The adapter starts with an empty list; initChecking fills it later.
        AppListAdapter appListAdapter = new AppListAdapter();
        appListAdapter.packageNames = new ArrayList<>(arrayList);
        appListAdapter.packageManager = getApplicationContext().getPackageManager();
        this.adapter = appListAdapter;
        // Uses the same three updaters as onConfigurationChanged, so the first layout matches the
        // current orientation.
        boolean landscape = getResources().getConfiguration().orientation == 2;
        updateContentLayout(landscape);
        updateCompilingLayout(landscape);
        updateRecyclerViewLayout(landscape);
        this.binding.recyclerView.setLayoutManager(new SafeLinearLayoutManager(1));
        this.binding.recyclerView.setOnTouchListener(new TouchConsumer());
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.statusButton.setOnClickListener(this);
        this.binding.optimizeButton.setOnClickListener(this);
        // A set run_after_fota preference gives card bases of 5, otherwise 15. showCheckingResult
        // may later scale these bases.
        if (getSharedPreferences("app_booster_preference", 0).getBoolean("run_after_fota", false)) {
            this.cardAValue = 5;
            this.cardBValue = 5;
        } else {
            this.cardAValue = 15;
            this.cardBValue = 15;
        }
        this.binding.cardA.setSubtitle(String.format(getString(2131820582), Integer.valueOf(this.cardAValue)));
        this.binding.cardB.setSubtitle(String.format(getString(2131820847), Integer.valueOf(this.cardBValue)));
        this.binding.recentOnlyCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        // The starting checkbox state is logged as "1" or "0".
        int checked = this.binding.recentOnlyCheckBox.isChecked() ? 1 : 0;
        String string = getString(2131820834);
        String valueOf = String.valueOf(checked);
        Analytics.logger.logStatus(string, valueOf);
        // For a restored status 2 or 3 this brings the button and status texts back.
        updateStatusText();
        // The five actions handled by progressReceiver. LocalBroadcastManager keeps them inside
        // this process, and onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("percent_progress");
        intentFilter.addAction("list_progress");
        intentFilter.addAction("force_stop_optimize_ui");
        intentFilter.addAction("action_process_paused_ui");
        intentFilter.addAction("action_optimize_fail");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.progressReceiver, intentFilter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up button goes through onBackPressed, so it gets the same stop-service
        // broadcast and relaunch logic.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.action_about) {
            String packageName = getPackageName();
            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra("packageName", packageName);
            intent.setFlags(872415232);
            startActivity(intent);
            return true;
        }
        if (itemId == R.id.action_tip) {
            // Opening the tips clears tip_badge, so the next menu preparation picks the plain
            // icon. apply writes the change asynchronously.
            SharedPreferences.Editor edit = getSharedPreferences("app_booster_preference", 0).edit();
            edit.putBoolean("tip_badge", false);
            edit.apply();
            Intent intent2 = new Intent(this, TipActivity.class);
            intent2.addFlags(872415232);
            startActivity(intent2);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The icon follows tip_badge, which defaults to true, so the item stays badged until tips
        // are opened. The item is visible only while showTipMenu is set.
        MenuItem findItem = menu.findItem(R.id.action_tip);
        if (getSharedPreferences("app_booster_preference", 0).getBoolean("tip_badge", true)) {
            findItem.setIcon(2131230847);
        } else {
            findItem.setIcon(2131230846);
        }
        findItem.setVisible(this.showTipMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    public final void hideStopOptimizeDialog() {
        // dismissAllowingStateLoss allows the dismiss after the state has been saved. Any
        // IllegalStateException that still occurs is logged at info level and swallowed.
        try {
            DialogFragment dialogFragment = this.stopDialog;
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            StringBuilder sb = new StringBuilder("hideStopOptimizeDialog failed e=");
            sb.append(e.getMessage());
            AppBoosterLog.info("AppBooster", sb.toString());
        }
    }

    /**
     * Stores a stage snapshot without redrawing anything. The set and list are kept by reference,
     * not copied.
     */
    public final void updateOptimizeState(HashSet remainPackages, int totalPackage, ArrayList displayList, int status, int percent) {
        AppBoosterLog.debug("AppBoosterHomeActivity", "remain Apps : " + remainPackages.size() + " -- total Apps : " + totalPackage);
        this.totalPackage = totalPackage;
        this.optimizablePackages = remainPackages;
        this.displayList = displayList;
        this.currentStatus = status;
        this.currentPercent = percent;
    }

    public final void updateOptimizeProgress() {
        // HomeStateUpdater mode 2 redraws the progress. Only at exactly 100 percent does the
        // status become 5, and mode 5 then draws the result. When called on the main thread,
        // runOnUiThread runs each one at once, in this order.
        runOnUiThread(new HomeStateUpdater(this, 2));
        if (this.currentPercent == 100) {
            AppBoosterLog.debug("AppBoosterHomeActivity", "showResultOfOptimize");
            this.currentStatus = 5;
            runOnUiThread(new HomeStateUpdater(this, 5));
        }
    }

    /**
     * Landscape gives the list a fixed height: the display height minus one dimension, minus twice
     * a second, minus the top-margin dimension. For example, 1080 − 200 − 2×40 − 50 leaves 750 px.
     * Portrait uses wrap content and sets only the start and end margins, leaving the top and
     * bottom margins as they were.
     */
    public final void updateRecyclerViewLayout(boolean landscape) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.recyclerView.getLayoutParams();
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131165215);
        Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int displayHeight = point.y;
        if (landscape) {
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(2131166021);
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(2131166023);
            marginLayoutParams.height = displayHeight - dimensionPixelSize - getResources().getDimensionPixelSize(2131165755) * 2
                    - getResources().getDimensionPixelSize(2131166023);
            marginLayoutParams.setMargins(dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize2, 0);
        } else {
            int dimensionPixelSize4 = getResources().getDimensionPixelSize(2131165352);
            int dimensionPixelSize5 = getResources().getDimensionPixelSize(2131165352);
            marginLayoutParams.height = -2;
            marginLayoutParams.setMarginStart(dimensionPixelSize4);
            marginLayoutParams.setMarginEnd(dimensionPixelSize5);
        }
        this.binding.recyclerView.setLayoutParams(marginLayoutParams);
        // Each layout change returns the list to its first row.
        this.binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        // The main button runs the optimize steps; the row around the checkbox toggles it.
        if (view.getId() == R.id.statusButton) {
            // A value of -1 logs the tap with no value attached.
            logEvent(2131820621, -1);
            AppBoosterLog.debug("AppBoosterHomeActivity", "optimize state " + this.currentStatus);
            int status = this.currentStatus;
            // Status 1 moves to 2, hides the optimize button and starts the service.
            if (status == 1) {
                this.currentStatus = 2;
                this.binding.optimizeButton.setVisibility(8);
                startCompileService();
            } else if (status == 2) {
                // Looks up the same tag that show() uses, so a dialog already restored is reused
                // instead of being stacked. A new dialog gets this activity for all three of its
                // callbacks.
                HomeDialogFragment homeDialogFragment = (HomeDialogFragment) getFragmentHost().findFragmentByTag(HomeDialogFragment.class.getName());
                this.stopDialog = homeDialogFragment;
                if (homeDialogFragment == null) {
                    HomeDialogFragment dialog = new HomeDialogFragment();
                    this.stopDialog = dialog;
                    dialog.optimizeActivity = this;
                    dialog.closeActivity = this;
                    dialog.stopActivity = this;
                }
                // The isAdded check keeps the same fragment from being shown twice.
                if (!this.stopDialog.isAdded()) {
                    // Show the stop dialog through a new fragment transaction
                    DialogFragment fragment = this.stopDialog;
                    FragmentManager fragmentManager = getFragmentHost();
                    String name = HomeDialogFragment.class.getName();
                    fragment.show(fragmentManager, name);
                }
            } else if (status == 3) {
                this.binding.optimizeButton.setVisibility(8);
                // Status 3 moves back to 2, refreshes its texts and restarts the service.
                this.currentStatus = 2;
                updateStatusText();
                startCompileService();
                // isSilent is set after the intent has been built, so it takes effect for later
                // starts and for saved state, not for this start.
                this.isSilent = true;
            }
        } else if (view.getId() == R.id.optimize_button) {
            // performClick toggles the box and fires its CheckedChangeHandler just as a real tap
            // would.
            this.binding.recentOnlyCheckBox.performClick();
        }
    }
}
