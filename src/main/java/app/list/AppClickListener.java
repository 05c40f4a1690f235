package app.list;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import b2.f_2;

import f1.b_2;

import f1.j_2;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;

/**
 * Handles a tap on one AppAdapter card. The position is fixed when the card is bound, so it only
 * matches apps while the list keeps its order.
 */
public class AppClickListener implements View.OnClickListener {
    public final int position;
    public final AppAdapter adapter;

    public AppClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored as text, so position 3 becomes "3".
        AppDetailActivity.defaultCount = String.valueOf(position);
        View view = AppDetailActivity.mainLayout;
        Animation hideAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.activity_right_in);
        hideAnimation.setAnimationListener(new DetailAnimationListener(adapter));
        view.startAnimation(hideAnimation);
        // show the selected app's icon and name in the detail view
        j_2<Bitmap> builder = b_2.c(adapter.context).b();
        builder.a(adapter.apps.get(position).icon);
        builder.a(((f_2) new f_2().a()).a(R.mipmap.ic_launcher)).a(AppDetailActivity.appIconView);
        AppDetailActivity.appNameView.setText(adapter.apps.get(position).name);
        // Rebinds every visible card, which also replaces each card's listener with one carrying
        // its current position.
        adapter.notifyDataSetChanged();
    }
}
