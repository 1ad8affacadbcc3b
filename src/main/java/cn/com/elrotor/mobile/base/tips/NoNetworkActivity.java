/*
 * Builds its whole content in code, a single centred TextView with the no-network string, so it
 * needs no layout file.
 */
package cn.com.elrotor.mobile.base.tips;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.R;

// Plain page asking the user to check the network.
public class NoNetworkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.no_network_tips);
        setContentView(text);
    }
}
