/*
 * Request body that carries a visit ID together with a new diagnosis status and result.
 */
package com.zalvonex.handcameral.feature.diagnosis.entity;

public class ChangeDiaStatusRequest {
    //就诊ID
    public String visitId;
    //诊断状态
    public String diagStatus;
    //诊断结果
    public String diagResult;
}
