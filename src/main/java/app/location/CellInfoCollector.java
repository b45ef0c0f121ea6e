package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import java.util.ArrayList;
import java.util.List;

import app.location.model.CellRecord;

/**
 * Holds the cells last seen. No real telephony is read here: telephonyManager stays null, so the
 * cell list stays empty and no single cell is recorded.
 */
public class CellInfoCollector {

    public static TelephonyManager telephonyManager;
    /**
     * The single cell from the last cell-location lookup, or null.
     */
    public static CellRecord lastCellRecord;
    public static CellInfoCollector instance;

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<CellInfo> cellInfos = new ArrayList<>();

    public static synchronized CellInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new CellInfoCollector();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * 0, negatives and CellInfo.UNAVAILABLE (Integer.MAX_VALUE) are not real ids.
     */
    public boolean isInvalidCellValue(int value) {
        return value <= 0 || value == Integer.MAX_VALUE;
    }

    /**
     * Network id and base station id fill lac and cid, system id fills mnc; null when either id
     * is invalid.
     */
    public CellRecord buildCdmaRecord(CdmaCellLocation location, String networkOperator) {
        int lac = location.getNetworkId();
        int cid = location.getBaseStationId();
        if (isInvalidCellValue(lac) || isInvalidCellValue(cid)) {
            return null;
        }
        CellRecord record = new CellRecord();
        record.radio = "cdma";
        if (networkOperator != null && networkOperator.length() >= 3) {
            record.mcc = networkOperator.substring(0, 3);
        }
        record.mnc = String.valueOf(location.getSystemId());
        record.lac = String.valueOf(lac);
        record.cid = String.valueOf(cid);
        return record;
    }
}
