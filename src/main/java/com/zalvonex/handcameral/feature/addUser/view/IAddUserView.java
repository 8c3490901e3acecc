/*
 * Callbacks a presenter uses to update the add-user screen: it hands over the person list, each
 * form value as a ready-made string, which panel to show, and the outcome of a delete or an add.
 */
package com.zalvonex.handcameral.feature.addUser.view;

import com.zalvonex.baselibrary.uiframwork.base.mvp.view.MvpView;
import com.zalvonex.handcameral.feature.addUser.AddPersonResponse;
import com.zalvonex.handcameral.feature.addUser.PersonRequest;

import java.util.List;

public interface IAddUserView extends MvpView {

    public void getAllPerson(List<PersonRequest> personResponses);

    void setDate(String myDate);

    void setTime(String time);

    void setDis(String dis);

    void setHeight(String height);

    void setWeight(String weight);

    void setBlood(String s);

    void setLeftVision(String s);

    void setRightVision(String s);

    void setDepart(String depart);

    void setHypen(String s);

    void showCurrentUser();

    void showAddUser();

    void deletePersonSuccess(String personId);

    void addSuccess(AddPersonResponse addPerson);
}
