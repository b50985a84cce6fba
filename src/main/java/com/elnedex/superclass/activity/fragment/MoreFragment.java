/*
 * A tab fragment that holds four labelled grid sections, each with an adapter and a list of items.
 * Its lifecycle callbacks, initView, updateList and the click handler each hand this and their
 * arguments to OmasStub under indices 55 to 62. Only onCreateView, at 58, returns a value, which
 * is cast to View. The four item-click listener classes keep a reference to this fragment for
 * their own calls.
 */
package com.elnedex.superclass.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.view.adapter.GameGrideAdapter;
import com.elnedex.superclass.games.view.helper.GameListItem;

import java.util.ArrayList;
import java.util.List;

// Method bodies are executed by the protection runtime through OmasStub.
public class MoreFragment extends BaseTabFragment {

    /**
     * Unlike the fields below, rootView carries no BindView id.
     */
    View rootView;
    @BindView(viewId = R.id.rl_list)
    PercentRelativeLayout rlList;
    /**
     * The id suffixes do not follow field order: grid_view_2 and tv_type_2 are bound to the BaiKe
     * fields, and the _3 ids are bound to the ShuXue fields.
     */
    @BindView(viewId = R.id.grid_view_1)
    GridView gridViewWenXue;
    @BindView(viewId = R.id.grid_view_3)
    GridView gridViewShuXue;
    @BindView(viewId = R.id.grid_view_2)
    GridView gridViewBaiKe;
    @BindView(viewId = R.id.tv_type_1)
    TextView tvTypeWenXue;
    @BindView(viewId = R.id.tv_type_2)
    TextView tvTypeBaiKe;
    @BindView(viewId = R.id.tv_type_3)
    TextView tvTypeShuXue;
    @BindView(viewId = R.id.ic_makegold)
    Button icMakegold;
    @BindView(viewId = R.id.rl_makegold)
    RelativeLayout rlMakegold;
    @BindView(viewId = R.id.tv_type_4)
    TextView tvTypeOther;
    @BindView(viewId = R.id.grid_view_4)
    GridView gridViewOther;

    /**
     * The four adapters have no initializer, so they stay null until something assigns them,
     * unlike the lists below.
     */
    GameGrideAdapter adapterWenXue, adapterBaiKe, adapterShuXue, adapterOther;
    /**
     * Each list starts empty at construction, so it is non-null before any lifecycle method runs,
     * and the four lists are separate objects.
     */
    List<GameListItem> gameListWenXue = new ArrayList<>();
    List<GameListItem> gameListShuXue = new ArrayList<>();
    List<GameListItem> gameListBaiKe = new ArrayList<>();
    List<GameListItem> gameListOther = new ArrayList<>();

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OmasStub.omasVoid(57, new Object[]{this, savedInstanceState});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (View) OmasStub.omasObject(58, new Object[]{this, inflater, container, savedInstanceState});
    }

    @Override
    public void onDestroyView() {
        OmasStub.omasVoid(59, new Object[]{this});
    }

    private void initView() {
        OmasStub.omasVoid(55, new Object[]{this});
    }

    @Override
    public void onResume() {
        OmasStub.omasVoid(60, new Object[]{this});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(56, new Object[]{this, requestCode, resultCode, data});
    }

    public void updateList() {
        OmasStub.omasVoid(62, new Object[]{this});
    }

    /**
     * Only two raw click ids are registered, and both go to call 61 together with the clicked
     * View.
     */
    @OnClick(value = {2131296654, 2131297053})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(61, new Object[]{this, view});
    }

}
