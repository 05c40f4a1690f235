/*
 * Displays AppInfo entries as cards with a name and icon in a RecyclerView, and opens an entry's
 * link with an ACTION_VIEW intent on tap. Each bind writes the name and loads the icon as a Glide
 * bitmap, centre-cropped with the launcher icon as placeholder. Each holder constructor finds its
 * views, applies the AppConfig typeface, selects the name and installs the click handler.
 */
package app.list;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.config.AppConfig;

import app.model.AppInfo;

import rich.volumeassistant.app.R;

public class SplashAppAdapter extends RecyclerView.Adapter {

    public ArrayList<AppInfo> apps = new ArrayList<>();
    public int screenWidth;
    public int screenHeight;
    public Context context;
    public RelativeLayout relativeLayout;
    public LayoutInflater inflater;
    public View itemView;

    public SplashAppAdapter(Context context, ArrayList<AppInfo> list) {
        this.context = context;
        // Keeps the caller's list by reference in place of the empty default.
        this.apps = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @TargetApi(21)
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FirstSplashViewHolder firstSplashViewHolder = (FirstSplashViewHolder) viewHolder;
        firstSplashViewHolder.nameText.setText(this.apps.get(position).name);
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        // Glide.with(context) ties the load to that context's lifecycle.
        builder.load(this.apps.get(position).icon);
        builder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(firstSplashViewHolder.logo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, hence attachToRoot false.
        itemView = inflater.inflate(R.layout.s_first_splash_list_item, parent, false);
        return new FirstSplashViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class FirstSplashViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout card;
        public TextView nameText;
        public ImageView logo;

        public FirstSplashViewHolder(View view) {
            super(view);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Both screen fields are shared adapter state, rewritten by every new holder with the
            // current display size.
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            card = (FrameLayout) view.findViewById(R.id.cvApp);
            nameText = (TextView) view.findViewById(R.id.txtName);
            nameText.setTypeface(AppConfig.getTypeface(context));
            // Selection is what lets a marquee-ellipsized TextView scroll, so a long name can move
            // across the card.
            nameText.setSelected(true);
            logo = (ImageView) view.findViewById(R.id.imgLogo);
            // Overwrites the adapter's single relativeLayout field, so it refers to the layout of
            // the most recently created holder.
            relativeLayout = (RelativeLayout) view.findViewById(R.id.lll_relative);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The row's position is taken when tapped, not when bound, so the opened
                        // link belongs to the row that was tapped.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(apps.get(getAdapterPosition()).link)));
                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is handled.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
