// Stand-in for the Huawei task API's completion listener (a push service's SDK that can't be had here).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
