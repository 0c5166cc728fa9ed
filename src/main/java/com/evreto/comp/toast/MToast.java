/*
 * Toast whose setView(String, int) inflates the view_toast layout, puts the message in
 * txt_content, places it at the given gravity 100 pixels down and shows it at once.
 */
package com.evreto.comp.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;

public class MToast extends Toast{

    Context ctx;
    public MToast(Context context) {
        super(context);
        ctx=context;
    }

    public void setView(String msg,int gravity) {
        View layout = LayoutInflater.from(ctx).inflate(R.layout.view_toast, null);
        TextView txt=(TextView)layout.findViewById(R.id.txt_content);
        txt.setText(msg);
        this.setView(layout);
        this.setGravity(gravity, 0, 100);
        this.show();
    }
}
