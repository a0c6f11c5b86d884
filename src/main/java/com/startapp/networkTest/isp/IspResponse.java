package com.startapp.networkTest.isp;

/**
 * The ISP lookup answer as parsed from the API's JSON; {@link IspInfoLoader} copies these fields.
 */
public class IspResponse {
    public String AutonomousSystemNumber;
    public String AutonomousSystemOrganization;
    public String IpAddress;
    public String IspName;
    public String IspOrganizationalName;
}
