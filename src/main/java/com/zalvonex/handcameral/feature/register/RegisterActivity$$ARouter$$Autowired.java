/*
 * When ARouter injects a RegisterActivity, this copies its "register_tag" intent extra into
 * mPageShowTag.
 */
package com.zalvonex.handcameral.feature.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a RegisterActivity, or the cast throws.
    RegisterActivity substitute = (RegisterActivity)target;
    substitute.mPageShowTag = substitute.getIntent().getStringExtra("register_tag");
  }
}
