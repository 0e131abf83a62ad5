package cn.com.broadlink.unify.base.mvp;

/**
 * module "MVP" basic interface class
 *
 */
public interface IBaseMvpView {

}
