package com.zalvonex.handcameral.gen.service;

import com.zalvonex.handcameral.application.MyApplication;
import com.zalvonex.handcameral.gen.UserLogDao;
import com.zalvonex.handcameral.gen.model.UserLog;

import java.util.List;

/**
 * Reads and writes the local UserLog table. Every row carries in "phone" the login it belongs to:
 * the owner's row (isOwner, stored at sign-in) and the rows of the persons added under that login.
 * A person is told apart by personId; the owner's row has none.
 */
public class UserLogService {

    private static UserLogService sInstance;

    public static synchronized UserLogService getInstance() {
        if (sInstance == null) {
            sInstance = new UserLogService();
        }
        return sInstance;
    }

    /**
     * The DAO of the application's current session.
     */
    private UserLogDao dao() {
        return MyApplication.getDaoSession().getUserLogDao();
    }

    /**
     * Stores a new row. Signing in again with the same login updates the owner's row instead of
     * adding a second one.
     */
    public void insertTransLog(UserLog userLog) {
        if (userLog.isOwner) {
            UserLog owner = getCurrentUserInfoByPhoneNumber(userLog.phone);
            if (owner != null) {
                userLog.id = owner.id;
                dao().update(userLog);
                return;
            }
        }
        dao().insert(userLog);
    }

    /**
     * All rows of that login, the owner's included, in the order they were stored.
     */
    public List<UserLog> getUserInfoLogByPhoneNumber(String phone) {
        return dao().queryBuilder()
                .where(UserLogDao.Properties.Phone.eq(phone))
                .orderAsc(UserLogDao.Properties.Id)
                .list();
    }

    /**
     * The owner's row of that login, or null when none is stored.
     */
    public UserLog getCurrentUserInfoByPhoneNumber(String phone) {
        List<UserLog> list = dao().queryBuilder()
                .where(UserLogDao.Properties.Phone.eq(phone), UserLogDao.Properties.IsOwner.eq(true))
                .orderAsc(UserLogDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The stored row of the given person under the given person's login (by personId, or the
     * owner's row for the owner), or null when it is not stored.
     */
    public UserLog getUserPhoneUsers(UserLog userLog) {
        if (userLog.personId == null) {
            return userLog.isOwner ? getCurrentUserInfoByPhoneNumber(userLog.phone) : null;
        }
        List<UserLog> list = dao().queryBuilder()
                .where(UserLogDao.Properties.Phone.eq(userLog.phone),
                        UserLogDao.Properties.PersonId.eq(userLog.personId))
                .orderAsc(UserLogDao.Properties.Id)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes all fields of the given object over the stored row of that person. Nothing happens
     * when the person is not stored.
     */
    public void updateByPhoneNumber(UserLog userLog) {
        UserLog stored = getUserPhoneUsers(userLog);
        if (stored == null) {
            return;
        }
        userLog.id = stored.id;
        dao().update(userLog);
    }

    /**
     * Removes the rows of that person.
     */
    public void deleteByPersonId(String personId) {
        dao().queryBuilder()
                .where(UserLogDao.Properties.PersonId.eq(personId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
