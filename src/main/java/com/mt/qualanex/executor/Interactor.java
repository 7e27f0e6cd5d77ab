package com.mt.qualanex.executor;

/**
 * Interface representing a interactor in the execution layer.
 * interactor 为一个可执行的runnable
 */
public interface Interactor extends Runnable{
    /**
     * Redeclares Runnable.run so an interactor can be handed to any Executor, such as a
     * ThreadExecutor.
     */
    @Override
    public void run();
}
