/*
 * Asks a web API for the current network's ISP details and returns them as an IspInfo. A
 * successful result is also cached: per Wi-Fi BSSID when WifiInfo is given, otherwise as a single
 * fallback entry. The loader is a lazily created singleton.
 */
package com.startapp.networkTest.isp;

import com.startapp.common.parser.ObjectParser;
import com.startapp.networkTest.ConfigManager;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.net.WebApiClient;
import com.startapp.networkTest.utils.StringUtils;
import com.startapp.sdk.network.http.WebApiResponse;

import java.io.IOException;
import java.util.HashMap;

public class IspInfoLoader {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IspInfoLoader instance;
    /**
     * Successful lookups keyed by full BSSID; a later lookup for the same BSSID replaces the
     * earlier entry. Writes lock on the map itself.
     */
    private HashMap<String, IspInfo> ispInfoByBssid;
    /**
     * Last successful result obtained with a null WifiInfo; each such success overwrites it.
     */
    private IspInfo fallbackIspInfo;
    private boolean lookupInProgress, lookupDone;

    private IspInfoLoader() {
        this.lookupInProgress = false;
        this.lookupDone = false;
        this.ispInfoByBssid = new HashMap<>();
    }

    public static IspInfoLoader getInstance() {
        if (instance == null) {
            instance = new IspInfoLoader();
        }
        return instance;
    }

    /**
     * Never returns null: on an IOException, an empty body or an unparsed body, the default
     * IspInfo comes back with SuccessfulIspLookup unset and nothing cached.
     */
    public final IspInfo fetchIspInfo(WifiInfo wi) {
        IspInfo ii = new IspInfo();
        try {
            // The path is appended directly to the base URL with no separator added.
            String ispUrl = ConfigManager.getInstance().getApiBaseUrl() + "ispinfo";
            WebApiResponse apiResult = WebApiClient.sendRequest(WebApiClient.RequestMethod.GET, ispUrl);

            if (apiResult.content.length() > 0) {
                IspResponse ispResponse = ObjectParser.parse(apiResult.content, IspResponse.class);
                if (ispResponse != null) {
                    // Each field is sanitized before it is stored.
                    ii.AutonomousSystemNumber = StringUtils.sanitize(ispResponse.AutonomousSystemNumber);
                    ii.AutonomousSystemOrganization = StringUtils.sanitize(ispResponse.AutonomousSystemOrganization);
                    ii.IpAddress = StringUtils.sanitize(ispResponse.IpAddress);
                    ii.IspName = StringUtils.sanitize(ispResponse.IspName);
                    ii.IspOrganizationalName = StringUtils.sanitize(ispResponse.IspOrganizationalName);
                    ii.SuccessfulIspLookup = true;

                    if (wi != null) {
                        // Cache the result per access point BSSID
                        synchronized (ispInfoByBssid) {
                            this.ispInfoByBssid.put(wi.WifiBSSID_Full, ii);
                        }
                    } else {
                        this.fallbackIspInfo = ii;
                    }
                }
            }
        } catch (IOException e) {
            new StringBuilder("getIspInfo: ").append(e.getMessage());
        }
        return ii;
    }
}
