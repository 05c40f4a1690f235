/*
 * Shows a list of AppInfo entries as cards in a RecyclerView. Each bind loads the entry's icon as
 * a bitmap through Glide, centre-cropped with the launcher icon as placeholder, and sets an
 * AppClickListener for that position. Each new holder sizes its card to a quarter of the screen
 * width.
 */
package app.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.model.AppInfo;

import rich.volumeassistant.app.R;

public class AppAdapter extends RecyclerView.Adapter {
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public int screenWidth;
    public Context context;
    public LayoutInflater inflater;
    public View itemView;

    public AppAdapter(Context context, ArrayList<AppInfo> list) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is notified.
        this.apps = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @TargetApi(21)
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(apps.get(position).icon);
        builder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(appViewHolder.logo);
        // A new listener per bind captures this position, so rebinding after notifyDataSetChanged
        // refreshes it.
        appViewHolder.card.setOnClickListener(new AppClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        itemView = inflater.inflate(R.layout.s_other_applist, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout card;
        public ImageView logo;

        public AppViewHolder(View view) {
            super(view);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            card = (FrameLayout) view.findViewById(R.id.cv_main);
            // Integer division: a 1080 px wide screen gives 270 px cards.
            card.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 4, FrameLayout.LayoutParams.WRAP_CONTENT));
            logo = (ImageView) view.findViewById(R.id.imgLogo);
        }
    }
}
