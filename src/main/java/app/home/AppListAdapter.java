/*
 * Feeds a RecyclerView with one row per package name. onCreateViewHolder inflates a row and wraps
 * it in a RecentAppViewHolder that keeps a reference back to this adapter. onBindViewHolder
 * resolves that row's package through the PackageManager to fill in its icon and label.
 * packageNames and packageManager are assigned from outside and must both be set before the
 * RecyclerView first asks for the count or binds a row.
 */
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

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Read on every count and bind, so changes show only after the adapter is notified.
     */
    public ArrayList packageNames;
    public PackageManager packageManager;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentAppViewHolder viewHolderRef = (RecentAppViewHolder) viewHolder;
        // 获取当前ViewHolder在列表中的真实位置
        // The position is -1 unless the holder still belongs to the RecyclerView's current adapter.
        int currentPosition = viewHolderRef.getBindingAdapterPosition();
        // 根据获取的数据进行数据绑定到页面
        try {
            String pkgName = (String) this.packageNames.get(currentPosition);
            // A package that is no longer installed throws NameNotFoundException here; it is only
            // printed, and the row keeps whatever icon and label it showed before.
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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(2131492896, viewGroup, false);
        return new RecentAppViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        return this.packageNames.size();
    }
}
