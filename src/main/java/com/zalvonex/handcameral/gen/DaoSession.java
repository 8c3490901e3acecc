package com.zalvonex.handcameral.gen;

import com.zalvonex.handcameral.gen.model.UserLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userLogDaoConfig;

    private final UserLogDao userLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userLogDaoConfig = daoConfigMap.get(UserLogDao.class).clone();
        userLogDaoConfig.initIdentityScope(type);

        userLogDao = new UserLogDao(userLogDaoConfig, this);

        registerDao(UserLog.class, userLogDao);
    }

    public UserLogDao getUserLogDao() {
        return userLogDao;
    }

}
