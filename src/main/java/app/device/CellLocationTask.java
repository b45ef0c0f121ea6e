/*
 * A low-priority report task named "BS" that takes one snapshot of the serving cell. It reads from
 * the telephony manager held statically by CellInfoCollector and needs coarse-location permission.
 * GSM cells are turned into a CellRecord here and CDMA cells go to the collector's builder; either
 * result is stored in the static lastCellRecord. On API 26 and above it then posts a CellPostTask
 * to the collector's handler.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import app.callback.Priority;
import app.callback.ReportTask;
import app.location.CellInfoCollector;
import app.location.CellPostTask;
import app.location.model.CellRecord;

public final class CellLocationTask implements ReportTask {

    private final Context context;

    public CellLocationTask(Context context) {
        this.context = context;
    }

    @Override
    public String getTaskName() {
        return "BS";
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public void run() {
        CellInfoCollector collector = CellInfoCollector.getInstance(context);
        CellRecord record = null;
        Context appContext = collector.context;
        try {
            if (appContext != null && CellInfoCollector.telephonyManager != null
                    && ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                try {
                    CellLocation cellLocation = CellInfoCollector.telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                        if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation location = (GsmCellLocation) cellLocation;
                            int lac = location.getLac();
                            int cid = location.getCid();
                            // -1 marks an unknown LAC or CID; the record then stays null and still
                            // overwrites lastCellRecord.
                            if (lac != -1 && cid != -1) {
                                record = new CellRecord();
                                record.radio = "gsm";
                                record.lac = String.valueOf(lac);
                                record.cid = String.valueOf(cid);
                                // 运营商编码前三位为 MCC，后两位为 MNC
                                if (networkOperator != null && networkOperator.length() >= 5) {
                                    // Example: an operator string "12345" gives mcc "123" and mnc
                                    // "45"; shorter strings leave both fields unset.
                                    record.mcc = networkOperator.substring(0, 3);
                                    record.mnc = networkOperator.substring(3, 5);
                                }
                            }
                            CellInfoCollector.lastCellRecord = record;
                        } else if (cellLocation instanceof CdmaCellLocation) {
                            record = collector.buildCdmaRecord((CdmaCellLocation) cellLocation, networkOperator);
                            CellInfoCollector.lastCellRecord = record;
                        }
                    }
                } catch (Exception e) {
                    // Caught here so that a failed cell read still lets the API 26+ post below
                    // run.
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    // The post runs on the collector's handler thread, not on the thread running
                    // this task.
                    collector.handler.post(new CellPostTask(collector, appContext));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
