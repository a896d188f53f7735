package session

import Nj.f_2
import Nj.t_2
import com.google.gson.k_2

interface SessionApi {
    /**
     * The wire name is "token", not fcmToken; keep it when renaming the parameter.
     */
    @f_2("app/refetch-session/v2")
    suspend fun refetchSession(@t_2("token") fcmToken: String): k_2
}
