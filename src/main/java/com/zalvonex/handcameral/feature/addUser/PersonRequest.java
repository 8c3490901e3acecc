/*
 * Person record sent to the server. insetDb fills it from the form and passes it to the
 * presenter's addNewPerson, and GetAllPersonResponse reuses it for listed persons.
 */
package com.zalvonex.handcameral.feature.addUser;

import java.io.Serializable;

public class PersonRequest implements Serializable {
    public String name;
    public String idcNo;
    public String checkDoc;
    public String blood;
    public String height;
    public String ward;
    public String sex;
    public String diabetes;
    public String familydisease;
    /**
     * Int flags rather than booleans; insetDb sets both hasFamilydisease and hasAnaphylaxis to 1
     * on every save.
     */
    public int hasFamilydisease;
    public String personphone;
    public String community;
    public int hasAnaphylaxis;
    public String birthdate;
    public String idcAddr;
    public String rightVision;
    public String accountId;
    public String depart;
    public String weight;
    public String hypertension;
    public String anaphylaxis;
    public String personId;
    public String address;
    public String leftVision;
    public String relationship;
}
