package presenter.factory

/**
 * The sign-in screens' API; the sign-in calls themselves stand in api.SignUpApi.
 */
interface SignInApi
