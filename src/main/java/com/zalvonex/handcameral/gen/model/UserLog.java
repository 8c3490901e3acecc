package com.zalvonex.handcameral.gen.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;

/**
 * One person kept on the phone: the signed-in account's owner or a patient added under it. Table
 * "USER_LOG", mapped by UserLogDao. The screens read and write the public fields directly and pass
 * the object between screens as a Serializable extra.
 */
@Entity(nameInDb = "USER_LOG")
public class UserLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Property(nameInDb = "_id")
    public Long id;
    // the login (account phone) the row belongs to; every row of a login has it
    @Property(nameInDb = "phone")
    public String phone;
    @Property(nameInDb = "password")
    public String passWord;
    @Property(nameInDb = "name")
    public String name;
    @Property(nameInDb = "sex")
    public String sex;
    @Property(nameInDb = "birth")
    public String birth;
    @Property(nameInDb = "blood")
    public String blood;
    @Property(nameInDb = "height")
    public String height;
    @Property(nameInDb = "weight")
    public String weight;
    @Property(nameInDb = "diabetes")
    public String diabetes;
    // true only for the account owner's own row, stored at sign-in
    @Property(nameInDb = "isOwner")
    public boolean isOwner;
    // ID card number, or the generated number when none was given
    @Property(nameInDb = "personCardId")
    public String personCardId;
    @Property(nameInDb = "token")
    public String token;
    // the person's visit records as a JSON list of DiaRecord
    @Property(nameInDb = "diarecord")
    public String diarecord;
    @Property(nameInDb = "leftVision")
    public String leftVision;
    @Property(nameInDb = "rightVision")
    public String rightVision;
    @Property(nameInDb = "diseaseHis")
    public String diseaseHis;
    @Property(nameInDb = "accountId")
    public String accountId;
    // the server's id of the person; null on the owner's row
    @Property(nameInDb = "personId")
    public String personId;
    @Property(nameInDb = "hasFamilydisease")
    public int hasFamilydisease;
    @Property(nameInDb = "familydisease")
    public String familydisease;
    @Property(nameInDb = "hasAnaphylaxis")
    public int hasAnaphylaxis;
    @Property(nameInDb = "anaphylaxis")
    public String anaphylaxis;
    @Property(nameInDb = "relationship")
    public String relationship;
    @Property(nameInDb = "hypertension")
    public String hypertension;
    @Property(nameInDb = "address")
    public String address;
    @Property(nameInDb = "personPhone")
    public String personPhone;

    public UserLog() {
    }

    /**
     * All columns in table order; UserLogDao.readEntity builds rows with it.
     */
    public UserLog(Long id,
            String phone,
            String passWord,
            String name,
            String sex,
            String birth,
            String blood,
            String height,
            String weight,
            String diabetes,
            boolean isOwner,
            String personCardId,
            String token,
            String diarecord,
            String leftVision,
            String rightVision,
            String diseaseHis,
            String accountId,
            String personId,
            int hasFamilydisease,
            String familydisease,
            int hasAnaphylaxis,
            String anaphylaxis,
            String relationship,
            String hypertension,
            String address,
            String personPhone) {
        this.id = id;
        this.phone = phone;
        this.passWord = passWord;
        this.name = name;
        this.sex = sex;
        this.birth = birth;
        this.blood = blood;
        this.height = height;
        this.weight = weight;
        this.diabetes = diabetes;
        this.isOwner = isOwner;
        this.personCardId = personCardId;
        this.token = token;
        this.diarecord = diarecord;
        this.leftVision = leftVision;
        this.rightVision = rightVision;
        this.diseaseHis = diseaseHis;
        this.accountId = accountId;
        this.personId = personId;
        this.hasFamilydisease = hasFamilydisease;
        this.familydisease = familydisease;
        this.hasAnaphylaxis = hasAnaphylaxis;
        this.anaphylaxis = anaphylaxis;
        this.relationship = relationship;
        this.hypertension = hypertension;
        this.address = address;
        this.personPhone = personPhone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(String diabetes) {
        this.diabetes = diabetes;
    }

    public boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public String getPersonCardId() {
        return personCardId;
    }

    public void setPersonCardId(String personCardId) {
        this.personCardId = personCardId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDiarecord() {
        return diarecord;
    }

    public void setDiarecord(String diarecord) {
        this.diarecord = diarecord;
    }

    public String getLeftVision() {
        return leftVision;
    }

    public void setLeftVision(String leftVision) {
        this.leftVision = leftVision;
    }

    public String getRightVision() {
        return rightVision;
    }

    public void setRightVision(String rightVision) {
        this.rightVision = rightVision;
    }

    public String getDiseaseHis() {
        return diseaseHis;
    }

    public void setDiseaseHis(String diseaseHis) {
        this.diseaseHis = diseaseHis;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getHasFamilydisease() {
        return hasFamilydisease;
    }

    public void setHasFamilydisease(int hasFamilydisease) {
        this.hasFamilydisease = hasFamilydisease;
    }

    public String getFamilydisease() {
        return familydisease;
    }

    public void setFamilydisease(String familydisease) {
        this.familydisease = familydisease;
    }

    public int getHasAnaphylaxis() {
        return hasAnaphylaxis;
    }

    public void setHasAnaphylaxis(int hasAnaphylaxis) {
        this.hasAnaphylaxis = hasAnaphylaxis;
    }

    public String getAnaphylaxis() {
        return anaphylaxis;
    }

    public void setAnaphylaxis(String anaphylaxis) {
        this.anaphylaxis = anaphylaxis;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getHypertension() {
        return hypertension;
    }

    public void setHypertension(String hypertension) {
        this.hypertension = hypertension;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }
}
