package ads.widget;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.prirara.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutSmokeTest {
    @Test
    public void inflates() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        View v = LayoutInflater.from(c).inflate(R.layout.magic_native_1, null);
        TextView t = v.findViewById(R.id.magic_adAction);
        t.setText(R.string.magic_play_now);
        assertEquals("Play Now", t.getText().toString());
        System.out.println("port " + standin.StandInServer.startAsProxy());
        java.net.HttpURLConnection h = (java.net.HttpURLConnection) new java.net.URL("http://api.example/ip.php").openConnection();
        System.out.println(new String(h.getInputStream().readAllBytes()));
        h = (java.net.HttpURLConnection) new java.net.URL("http://api.example/x").openConnection();
        h.setDoOutput(true); h.getOutputStream().write("hello".getBytes());
        System.out.println(h.getResponseCode());
        System.loadLibrary("game");
    }
}
