/*
 * Hosts a doodle drawing surface inside a container of the calling screen. addPaintFragment adds
 * one instance under the tag "FRAG_PPT_PAINT" and does nothing when that tag is already present.
 * onCreateView inflates the layout, binds doodleView through ButterKnife and swallows clicks on
 * the root, and onDestroyView releases the binding.
 */
package com.bravano.vvportal.course.ui.ppt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.hzw.doodle.DoodleView;

import com.publish.app.R;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.util.FragmentUtil;

public class PPTPaintFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.doodle)
    DoodleView doodleView;

    public static PPTPaintFragment newInstance() {
        Bundle args = new Bundle();
        PPTPaintFragment fragment = new PPTPaintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void addPaintFragment(FragmentManager fm, int fragId) {
        // The tag lookup keeps repeated calls from stacking several paint layers in one container;
        // an existing fragment is left untouched.
        PPTPaintFragment f = (PPTPaintFragment) fm.findFragmentByTag("FRAG_PPT_PAINT");
        if(f == null) {
            f = PPTPaintFragment.newInstance();
            FragmentTransaction transaction = FragmentUtil.beginTransaction(fm);
            transaction.add(fragId, f, "FRAG_PPT_PAINT");
            transaction.commit();
        }
    }

    @Override
    protected void onAttachContext(Context context) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ppt_paint, container, false);

        // Kept so that onDestroyView can clear doodleView; a view created again later gets a fresh
        // binding.
        unbinder = ButterKnife.bind(this, v);

        // consume clicks so they do not reach views underneath
        v.setOnClickListener(view -> {});

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears doodleView while the view is being torn down; each binding may be unbound only
        // once, because a second unbind throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
