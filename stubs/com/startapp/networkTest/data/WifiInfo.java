// Stand-in for the outside StartApp SDK data class WifiInfo; written for this project.
package com.startapp.networkTest.data;

public class WifiInfo {
    public String WifiBSSID_Full;
}
