package com.zaldadex.service.bean

/**
 * The result type service methods declare: the adapters parse the body as ApiBean and hand it on as is.
 */
typealias ApiResult<T> = ApiBean<T>
