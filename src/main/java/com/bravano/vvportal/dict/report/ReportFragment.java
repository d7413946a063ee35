/*
 * Shows the fragment_dict_report layout, binds its views with ButterKnife, and shows a short toast
 * whose text depends on a list flag. newInstance stores that flag in the arguments, and onCreate
 * reads it before onCreateView uses it.
 */
package com.bravano.vvportal.dict.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.publish.app.R;
import com.bravano.vvportal.BaseFragment;

public class ReportFragment extends BaseFragment {

    private Unbinder unbinder;
    private boolean showList;

    private void showToast() {
        Toast.makeText(requireContext(), showList ? "显示列表" : "提交内容", Toast.LENGTH_SHORT).show();
    }

    /**
     * The keys "1" and "2" must match the ones read in onCreate, or the flag falls back to false.
     */
    public static ReportFragment newInstance(boolean showList, String dictKey) {
        Bundle args = new Bundle();
        args.putBoolean("1", showList);
        args.putString("2", dictKey);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onAttachContext(Context context) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as when the constructor is called directly, showList stays false
        // and the toast shows the submit text.
        Bundle args = getArguments();
        if (args != null) {
            showList = args.getBoolean("1");
            String dictKey = args.getString("2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dict_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        showToast();
        // Consume clicks so they don't reach views underneath
        view.setOnClickListener(v -> {
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbinder is set in onCreateView; unbinding before super releases the bound views so
        // the fragment keeps no references to the destroyed layout.
        unbinder.unbind();
        super.onDestroyView();
    }
}
