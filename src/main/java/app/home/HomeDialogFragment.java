package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import dialogs.BaseDialogFragment;
import logging.AppBoosterLog;

/**
 * Three-button dialog. Each button reaches the activity through its own reference, and each
 * reference can be null.
 */
public class HomeDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    public HomeActivity closeActivity;
    public HomeActivity optimizeActivity;
    public boolean dismissed;

    @Override
    public final void w() {
        // Drops every activity, context and dialog reference, so a click after this only
        // dismisses.
        this.closeActivity = null;
        this.optimizeActivity = null;
        this.stopActivity = null;
        this.context = null;
        this.dialog = null;
        this.I = true;
        AppBoosterLog.write("AppBooster", "onDestroy");
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

    }

    /**
     * Listener modes 0, 1 and 2 follow the stop, optimize and close order that
     * DialogButtonListener expects.
     */
    @Override
    public final Dialog L() {
        // 创建对话框构建器
        K.i builder = new K.i(this.context);
        // 设置标题
        h.c_2 params = (h.c_2) builder.f;
        params.d = params.a.getText(2131820839);
        // 设置字符序列资源的消息。
        params.f = params.a.getText(2131820838);
        // 停止
        DialogButtonListener clickListener = new DialogButtonListener(this, 0);
        CharSequence text = params.a.getText(2131820836);
        params.g = text;
        params.h = clickListener;
        // 优化
        DialogButtonListener clickListener2 = new DialogButtonListener(this, 1);
        CharSequence text2 = params.a.getText(2131820754);
        params.i = text2;
        params.j = clickListener2;
        // 关闭
        DialogButtonListener clickListener3 = new DialogButtonListener(this, 2);
        CharSequence text3 = params.a.getText(2131820596);
        params.k = text3;
        params.l = clickListener3;
        // 创建对话框
        (this.dialog = builder.a()).setOnShowListener(this);
        return this.dialog;
    }

    @Override
    public final void A(Bundle bundle) {
        // Saves the dismissed flag so that it survives recreation.
        bundle.putBoolean("dismiss:dialog", this.dismissed);
        super.A(bundle);
    }

    @Override
    public final void u(Bundle bundle) {
        super.u(bundle);
        // dismissed only changes when a bundle is present. If the saved flag is true, K(false,
        // false) is called right after restore.
        if (bundle != null && (this.dismissed = bundle.getBoolean("dismiss:dialog"))) {
            K(false, false);
        }
    }
}
