/*
 * Shows a single coach passed in at creation: newInstance stores the coach in the argument bundle,
 * onCreate reads it back, and onCreateView fills the card from it. Because the coach lives in the
 * arguments rather than in a field set from outside, the system can rebuild the fragment with the
 * same coach.
 */
package com.solvero.exejia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.ImageHelper;

/**
 * One coach of the coach pager in CoachDetailsDialogActivity: photo, name, score, years, plate and
 * self-evaluation. Tapping anywhere on it closes the host activity, as ImageDetailFragment does.
 */
public class CoachDetailFragment extends Fragment implements View.OnClickListener {

    private SchoolZoneModel.DataBean.JlfcListBean coach;

    public static CoachDetailFragment newInstance(SchoolZoneModel.DataBean.JlfcListBean coach) {
        final CoachDetailFragment f = new CoachDetailFragment();

        final Bundle args = new Bundle();
        args.putSerializable("coach", coach);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "coach" key, coach stays null and the views are left as the
        // layout inflates them.
        coach = getArguments() != null ? (SchoolZoneModel.DataBean.JlfcListBean) getArguments().getSerializable("coach") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.coach_detail_fragment, container, false);
        // The listener sits on the root view, so a tap on any child that does not consume clicks
        // itself reaches onClick.
        v.setOnClickListener(this);
        if (coach != null) {
            new ImageHelper(getContext()).displayImage(coach.getWallImage(), (ImageView) v.findViewById(R.id.img_head), null);
            ((TextView) v.findViewById(R.id.tv_name)).setText(coach.getCoach_name());
            ((RatingBar) v.findViewById(R.id.rating)).setRating(coach.getCoach_score());
            ((TextView) v.findViewById(R.id.tv_age)).setText("驾培年龄: " + coach.getCoach_year());
            ((TextView) v.findViewById(R.id.tv_plate)).setText("车牌号: " + coach.getCar_num());
            ((TextView) v.findViewById(R.id.tv_evaluation)).setText("个人评价: " + coach.getSelf_evaluation());
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        // Clicks only arrive while the view is attached, so getActivity() has a host to finish
        // here.
        getActivity().finish();
    }
}
