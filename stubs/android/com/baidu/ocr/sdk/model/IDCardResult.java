// Stand-in for the cloud OCR SDK's com.baidu.ocr.sdk.model.IDCardResult (a cloud service this
// project cannot have): the words read from an ID card. The birthday is yyyyMMdd.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word idNumber;
    private final Word name;
    private final Word address;
    private final Word birthday;
    private final Word gender;

    public IDCardResult(Word idNumber, Word name, Word address, Word birthday, Word gender) {
        this.idNumber = idNumber;
        this.name = name;
        this.address = address;
        this.birthday = birthday;
        this.gender = gender;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getAddress() {
        return address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getGender() {
        return gender;
    }
}
