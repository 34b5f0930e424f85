/*
 * Builds the three-button alert dialog whose clicks go to DialogButtonListener instances that read
 * this fragment's three activity fields when pressed. onDestroy clears those fields together with
 * the inherited context and dialog. The dismissed flag is carried through the saved-state bundle,
 * and a restored fragment whose flag is true dismisses itself at once.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import dialogs.BaseDialogFragment;
import logging.AppBoosterLog;

public class HomeDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    public HomeActivity closeActivity;
    public HomeActivity optimizeActivity;
    public HomeActivity stopActivity;
    public boolean dismissed;

    @Override
    public final void onDestroy() {
        this.closeActivity = null;
        this.optimizeActivity = null;
        this.stopActivity = null;
        // context and dialog are inherited from BaseDialogFragment; onCreateDialog reads context,
        // so it must not run after this.
        this.context = null;
        this.dialog = null;
        super.onDestroy();
        AppBoosterLog.debug("AppBooster", "onDestroy");
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // 设置标题
        builder.setTitle(2131820839);
        // 设置字符序列资源的消息。
        builder.setMessage(2131820838);
        // 停止
        DialogButtonListener clickListener = new DialogButtonListener(this, 0);
        CharSequence text = this.context.getText(2131820836);
        builder.setPositiveButton(text, clickListener);
        // 优化
        DialogButtonListener clickListener2 = new DialogButtonListener(this, 1);
        CharSequence text2 = this.context.getText(2131820754);
        builder.setNegativeButton(text2, clickListener2);
        // 关闭
        DialogButtonListener clickListener3 = new DialogButtonListener(this, 2);
        CharSequence text3 = this.context.getText(2131820596);
        builder.setNeutralButton(text3, clickListener3);
        // 创建对话框
        (this.dialog = builder.create()).setOnShowListener(this);
        return this.dialog;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // onCreate reads this key back, and that restore is the only place in this class where the
        // flag is assigned.
        bundle.putBoolean("dismiss:dialog", this.dismissed);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // dismissed only changes when a bundle is present. If the saved flag is true, dismiss() is
        // called right after restore.
        if (bundle != null && (this.dismissed = bundle.getBoolean("dismiss:dialog"))) {
            dismiss();
        }
    }
}
