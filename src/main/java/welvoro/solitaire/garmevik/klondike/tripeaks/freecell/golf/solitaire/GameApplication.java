/*
 * Application subclass that installs MultiDex right after the base context is attached, before
 * other code needs classes from secondary dex files.
 */
package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.prirara.lib.BaseApplication;

public class GameApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
