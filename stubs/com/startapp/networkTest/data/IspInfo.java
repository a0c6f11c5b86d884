// Stand-in for the outside StartApp SDK data class IspInfo; written for this project.
package com.startapp.networkTest.data;

public class IspInfo {
    public String AutonomousSystemNumber;
    public String AutonomousSystemOrganization;
    public String IpAddress;
    public String IspName;
    public String IspOrganizationalName;
    public boolean SuccessfulIspLookup;
}
