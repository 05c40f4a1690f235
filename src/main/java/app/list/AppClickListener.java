/*
 * Handles a tap on one app card. It records the tapped position as a string in AppDetailActivity's
 * static running field and plays an animation with a DetailAnimationListener on that activity's
 * static layout. It then shows the app's icon and name there and has the adapter rebind every row.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;

public class AppClickListener implements View.OnClickListener {
    public final int position;
    public final AppAdapter adapter;

    public AppClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured at bind time, so position 3 becomes "3".
        AppDetailActivity.running = String.valueOf(position);
        View view = AppDetailActivity.linearLayout;
        Animation hideAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.activity_right_in);
        hideAnimation.setAnimationListener(new DetailAnimationListener(adapter));
        view.startAnimation(hideAnimation);
        // show the selected app's icon and name in the detail view
        RequestBuilder<Bitmap> builder = Glide.with(adapter.context).asBitmap();
        builder.load(adapter.apps.get(position).icon);
        builder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(AppDetailActivity.imgAppIcon);
        AppDetailActivity.txtAppName.setText(adapter.apps.get(position).name);
        // Rebinds all rows, so each card gets a fresh listener.
        adapter.notifyDataSetChanged();
    }
}
