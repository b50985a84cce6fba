/*
 * Forwards the setup, click handling and submit steps of a form activity to OmasStub routines 464
 * to 469, each time with itself as element 0. The form has two text fields, a date picker and two
 * buttons, and Java code here assigns none of them.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;

// Method bodies run inside the OmasStub runtime; the number selects the routine.
public class TaskAddActivity extends AppBaseActivity {

    /**
     * Each bound field stays null until something assigns it from the annotated view id.
     */
    @BindView(viewId = R.id.edt_title)
    EditText edtTitle;
    @BindView(viewId = R.id.edt_content)
    EditText edtContent;
    @BindView(viewId = R.id.datePickerView)
    DatePicker datePicker;
    @BindView(viewId = R.id.btn_back)
    Button btnBack;
    @BindView(viewId = R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(467, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(468, new Object[]{this, savedInstanceState});
    }
    private void initView() {
        OmasStub.omasVoid(466, new Object[]{this});
    }

    private void initData() {
        OmasStub.omasVoid(465, new Object[]{this});
    }

    /**
     * The annotation lists a single numeric id rather than an R.id name; the clicked View is
     * forwarded to routine 469 as given.
     */
    @OnClick(2131296414)
    public void onViewClicked(View view) {
        OmasStub.omasVoid(469, new Object[]{this, view});
    }

    private void doTaskSubmit() {
        OmasStub.omasVoid(464, new Object[]{this});
    }
}
