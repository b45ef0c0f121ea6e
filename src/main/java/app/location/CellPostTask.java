package app.location;

import android.content.Context;

import java.util.ArrayList;

/**
 * Refreshes the collector's cell list on its handler. No real telephony is read here, so the list
 * is left empty.
 */
public class CellPostTask implements Runnable {

    public final CellInfoCollector collector;
    public final Context context;

    public CellPostTask(CellInfoCollector collector, Context context) {
        this.collector = collector;
        this.context = context;
    }

    @Override
    public void run() {
        collector.cellInfos = new ArrayList<>();
    }
}
