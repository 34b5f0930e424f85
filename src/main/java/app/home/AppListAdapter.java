package app.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import e0.B_2;
import e0.d0_2;

import java.util.ArrayList;

/**
 * Shows packageNames as icon-and-label rows, one per entry. packageNames and packageManager must
 * be set before the list binds.
 */
public final class AppListAdapter extends B_2 {
    public ArrayList packageNames;
    public PackageManager packageManager;

    @Override
    public final void c(d0_2 viewHolder, int position) {
        RecentAppViewHolder viewHolderRef = (RecentAppViewHolder) viewHolder;
        B_2 adapter = viewHolderRef.s;
        // 获取当前ViewHolder在列表中的真实位置
        int currentPosition = -1;
        if (adapter != null) {
            RecyclerView recyclerView = viewHolderRef.r;
            if (recyclerView != null) {
                adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    int realPosition = viewHolderRef.r.S(viewHolderRef);
                    // The position is only used when the holder still belongs to the
                    // RecyclerView's current adapter.
                    if (realPosition != -1 && viewHolderRef.s == adapter) {
                        currentPosition = realPosition;
                    }
                }
            }
        }
        // 根据获取的数据进行数据绑定到页面
        try {
            String pkgName = (String) this.packageNames.get(currentPosition);
            ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(pkgName, 0);
            ImageView imageView = viewHolderRef.iconView;
            AppListAdapter adapterRef = viewHolderRef.adapter;
            Drawable drawable = applicationInfo.loadIcon(adapterRef.packageManager);
            imageView.setImageDrawable(drawable);
            TextView textView = viewHolderRef.labelView;
            String label = adapterRef.packageManager.getApplicationLabel(
                    applicationInfo).toString();
            textView.setText(label);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final d0_2 d(ViewGroup viewGroup) {
        // Inflated without attaching, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(2131492896, viewGroup, false);
        return new RecentAppViewHolder(this, view);
    }

    @Override
    public final int a() {
        return this.packageNames.size();
    }
}
