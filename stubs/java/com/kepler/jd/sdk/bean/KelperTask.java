// Stands in for the JD Kepler SDK's pending open task.
package com.kepler.jd.sdk.bean;

public class KelperTask {
}
