/*
 * Lists AppInfo entries as named icon cards in a RecyclerView; tapping a card opens the entry's
 * link with an ACTION_VIEW intent. Binding sets the name and loads the icon as a bitmap through
 * Glide, centre-cropped with the launcher icon as placeholder. Each holder's constructor looks up
 * its views, styles the name and installs the click handler once.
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

public class ExitAppAdapter extends RecyclerView.Adapter {

    public ArrayList<AppInfo> apps = new ArrayList<>();
    public Context context;
    public int screenWidth;
    public LayoutInflater inflater;
    public View itemView;

    public ExitAppAdapter(Context context, ArrayList<AppInfo> list) {
        this.context = context;
        // The list is kept by reference, not copied, replacing the empty list created above.
        this.apps = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @TargetApi(21)
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExitViewHolder exitViewHolder = (ExitViewHolder) viewHolder;
        exitViewHolder.nameText.setText(apps.get(position).name);
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(apps.get(position).icon);
        builder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(exitViewHolder.logo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself.
        itemView = inflater.inflate(R.layout.s_exit_list_item, parent, false);
        return new ExitViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ExitViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout card;
        public TextView nameText;
        public ImageView logo;

        public ExitViewHolder(View view) {
            super(view);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Every holder writes into this shared adapter field, so it holds the width read by
            // the latest one.
            screenWidth = displayMetrics.widthPixels;
            nameText = (TextView) view.findViewById(R.id.txtName);
            nameText.setTypeface(AppConfig.getTypeface(context));
            // A TextView scrolls its marquee only while selected, so selecting it here lets a long
            // name scroll if the layout uses marquee ellipsizing.
            nameText.setSelected(true);
            logo = (ImageView) view.findViewById(R.id.imgLogo);
            card = (FrameLayout) view.findViewById(R.id.cvApp);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is read at tap time, so the link matches the row
                        // currently shown even after items move; the link string goes to Uri.parse
                        // unchanged.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(apps.get(getAdapterPosition()).link)));
                    } catch (ActivityNotFoundException e) {
                        // Only a missing handler for the intent is caught.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
