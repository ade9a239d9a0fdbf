/*
 * Receives the requests JsbCaller.call forwards to every registered handler; pay, submitPlayer and
 * event get models parsed from the JSON message.
 */
package com.velsatec.jsc;

import android.app.Activity;

import com.velsatec.model.EventModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;

public interface JavaEventHandler {
    void login();

    void logout();

    void pay(OrderModel orderModel);

    void submitPlayer(PlayerModel playerModel);

    void exit();

    void bindAccount();

    void event(EventModel eventModel);

    void userCenter();

    public abstract Activity getActivity();
}
