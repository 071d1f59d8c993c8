/*
 * Builds the first WPS guide page, using the same layout and picture as the step 2 and step 3
 * pages at progress 7 of 10. This page hides the second text line, and its continue button leads
 * to a NextPage carrying step 1.
 */
package app.setup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.ViewUtils;

import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import jp.co.peldarel.wwapp.view.common.GifImageView;

public class WpsGuideStep1Fragment extends Fragment {

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wps_connection_su05, container, false);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progress.setMax(10);
        progress.setProgress(7);
        GifImageView gifImage = (GifImageView) view.findViewById(R.id.gif_image);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.wps_and_setup_button_rsa);
        int[] dimensions = ViewUtils.getScreenSize(getActivity());
        int borderPadding = (int) (getResources().getDisplayMetrics().density * 32.0f);
        int gifWidth = dimensions[0] - borderPadding;
        // The picture is scaled to the screen width minus a 32 dp margin, keeping its aspect
        // ratio: a 1440 px screen at density 4.0 gives 1312 px, and a 656x400 bitmap becomes 800
        // px tall.
        int gifHeight = (int) (((float) gifWidth / bitmap.getWidth()) * bitmap.getHeight());
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true);
        gifImage.loadGif(R.drawable.wps_and_setup_button_rsa, gifWidth, gifHeight);
        // The minimum height is the scaled bitmap's height, which equals gifHeight, so the view
        // keeps that space.
        gifImage.setMinimumHeight(bitmap2.getHeight());
        ((TextView) view.findViewById(R.id.text2)).setVisibility(View.GONE);
        Button btd = (Button) view.findViewById(R.id.button_continue);
        btd.setOnTouchListener(new ButtonTouchListener(this, btd, 26));
        NextPage step = new NextPage();
        // The step number travels in the NextPage object handed to the click listener.
        step.step = 1;
        btd.setOnClickListener(new NextPageClickListener(this, step));
        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }
}
