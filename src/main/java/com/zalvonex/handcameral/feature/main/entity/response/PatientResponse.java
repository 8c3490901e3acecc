/*
 * An equipment item passed between screens. It is Serializable so it can travel as a router extra.
 */
package com.zalvonex.handcameral.feature.main.entity.response;

import java.io.Serializable;

public class PatientResponse implements Serializable {
    public int iamgeId;
    public String equipType;
}
