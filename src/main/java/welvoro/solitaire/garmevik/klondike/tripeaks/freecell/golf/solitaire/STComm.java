package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

import android.util.Log;

/**
 * Shared helpers of the game's Java side.
 */
public class STComm {
    public static void debugLog(String msg) {
        Log.d("STComm", msg);
    }
}
