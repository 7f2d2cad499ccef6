package com.midavik.video.videoeditor.starvlog.vlogstar.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's own dialogs. When the dialog is first shown, initView sets up its window and
 * content view, then initData fills the views.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
