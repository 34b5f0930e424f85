/*
 * Row holder for AppListAdapter: looks up the icon and label views once, and keeps the adapter
 * that created it so binding can reach its PackageManager.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.appbooster.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentAppViewHolder extends RecyclerView.ViewHolder {

    public final AppListAdapter adapter;
    public final ImageView iconView;
    public final TextView labelView;

    public RecentAppViewHolder(AppListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        labelView = (TextView) view.findViewById(R.id.recent_app_label);
        iconView = (ImageView) view.findViewById(R.id.recent_app_icon);
    }
}
