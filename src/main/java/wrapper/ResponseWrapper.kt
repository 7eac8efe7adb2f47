package wrapper

/** Holds one reply of a request (the comments view model's pending result). */
class ResponseWrapper<T>(val data: T? = null)
