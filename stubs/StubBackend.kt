// Stand-in for the app's backend server (the real one can't be had): the HTTP API and the chat
// WebSocket on 127.0.0.1, state in memory seeded from stubs/seed.json. The AI model is not rebuilt:
// a chat reply is a plain sentence built from the message, its risk level taken from its words.
@file:Suppress("UNCHECKED_CAST")

package com.renvano.stub

import com.squareup.moshi.Moshi
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Serves the app's HTTP API and chat WebSocket from in-memory state that init builds once from the
 * seed file, counting record and alert dates back from today. start must run before any request
 * arrives. Each request then goes through handle under one lock: login and register are answered
 * without a token, and every other route maps the Bearer token to a parent id and refuses unknown
 * tokens with 401. Tokens live only in this instance, so a newly started one refuses every earlier
 * token. Each answer is a code, message and data body, held back by answerDelayMs.
 */
private typealias J = Map<String, Any?>

class StubBackend(seed: File = File("stubs/seed.json")) {
    private class Parent(val id: String, val phone: String, val password: String, val nickname: String, val createdAt: String)
    private class Binding(val id: String, val parentId: String, val studentId: String, val nickname: String, val bindType: String, var authorized: Boolean, val createdAt: String)
    private class Rec(val id: String, val sid: String, val date: LocalDate, val level: Int, val tags: List<String>)

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val lock = Any()
    private val server = MockWebServer()
    private val parents = mutableListOf<Parent>()
    private val tokens = mutableMapOf<String, String>()
    private val bindings = mutableListOf<Binding>()
    private val settings = mutableMapOf<String, J>()
    private val history = mutableMapOf<String, MutableList<J>>()
    private val sockets = mutableMapOf<String, MutableList<WebSocket>>()
    private val reports = mutableListOf<J>()
    private val students: List<J>
    private val records: List<Rec>
    private val alerts: List<MutableMap<String, Any?>>
    private val resources: List<J>
    private val articles: List<J>
    private val topics: List<J>
    private var auth: String? = null
    private var seq = 1000

    val crisisReports: List<Map<String, Any?>> get() = synchronized(lock) { reports.toList() }
    val lastAuthorization: String? get() = synchronized(lock) { auth }

    /** Holds each answer back this long after the request is handled, as a slow network would. */
    @Volatile var answerDelayMs = 0L

    fun notificationSettings(phone: String): Map<String, Any?> = synchronized(lock) { settingsOf(parents.first { it.phone == phone }.id) }

    init {
        val s = json.fromJson(seed.readText()) as J
        val today = LocalDate.now()
        students = s.list("students")
        s.list("parents").forEach { parents += Parent(it.str("id"), it.str("phone"), it.str("password"), it.str("nickname"), now(MIN)) }
        students.filter { it["parentId"] != null }.forEach {
            bindings += Binding("B${++seq}", it.str("parentId"), it.str("id"), it.str("nickname"), it.str("bindType"), it["authorized"] == true, now(MIN))
        }
        records = (s["records"] as Map<String, List<J>>).flatMap { (sid, l) ->
            l.map { val d = today.minusDays(it.int("daysAgo").toLong()); Rec("$sid-$d", sid, d, it.int("moodLevel"), it["tags"] as List<String>) }
        }
        alerts = s.list("alerts").map {
            val at = "${today.minusDays(it.int("daysAgo").toLong())} ${it["time"]}"
            val done = it["confirmed"] == true
            mutableMapOf("alertId" to it["alertId"], "studentId" to it["studentId"], "level" to it["level"], "reason" to it["reason"], "createdAt" to at,
                "confirmed" to done, "confirmedAt" to if (done) at else null, "status" to if (done) "confirmed" else "pending")
        }
        resources = s.list("resources"); articles = s.list("articles"); topics = s.list("topics")
    }

    fun start(port: Int = 18080) {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                (try { handle(request) } catch (e: Exception) { reply(500, "服务器错误：${e.message}", http = 500) })
                    .setHeadersDelay(answerDelayMs, TimeUnit.MILLISECONDS)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() {
        synchronized(lock) { sockets.values.flatten().forEach { it.close(1001, null) }; sockets.clear() }
        server.shutdown()
    }

    private fun handle(r: RecordedRequest): MockResponse = synchronized(lock) {
        val url = r.requestUrl!!
        val p = if (url.pathSegments.take(2) == listOf("api", "v1")) url.pathSegments.drop(2).joinToString("/") else ""
        val text = r.body.readUtf8()
        val b = if (text.isBlank()) emptyMap() else json.fromJson(text) as J
        var g = emptyList<String>()
        fun at(method: String, pat: String) = r.method == method && Regex(pat).matchEntire(p)?.also { g = it.groupValues } != null
        if (at("POST", "parent/auth/(login|register)")) return if (g[1] == "login") login(b) else register(b)
        val h = r.getHeader("Authorization")
        val pid = h?.removePrefix("Bearer ")?.let { tokens[it] } ?: return reply(401, "未登录或登录已过期", http = 401)
        auth = h
        val mine = { id: String -> bindings.find { it.parentId == pid && it.id == id } }
        val seen = { alerts.filter { a -> bindings.any { it.parentId == pid && it.studentId == a["studentId"] } } }
        when {
            at("GET", "parent/me") -> parents.first { it.id == pid }.let {
                ok(mapOf("id" to it.id, "username" to it.phone, "nickname" to it.nickname, "phone" to it.phone, "avatar" to null, "signature" to null, "createdAt" to it.createdAt))
            }
            at("GET", "parent/children") -> ok(bindings.filter { it.parentId == pid }.map(::child))
            at("POST", "parent/children/bind") -> bind(pid, b)
            at("PUT", "parent/children/([^/]+)/authorize") ->
                mine(g[1])?.let { it.authorized = b["authorized"] as? Boolean ?: true; ok(child(it)) } ?: reply(404, "绑定不存在")
            at("DELETE", "parent/children/([^/]+)") -> mine(g[1])?.let { bindings.remove(it); ok(null) } ?: reply(404, "绑定不存在")
            at("GET", "parent/children/([^/]+)/mood/(trend|summary|records)") -> mood(pid, g[1], g[2], url.queryParameter("days")?.toIntOrNull())
            at("GET", "parent/alerts") -> ok(seen().sortedByDescending { it["createdAt"] as String })
            at("POST", "parent/alerts/([^/]+)/confirm") -> seen().find { it["alertId"] == g[1] }?.let {
                if (it["confirmed"] != true) it += mapOf("confirmed" to true, "confirmedAt" to now(MIN), "status" to "confirmed")
                ok(it)
            } ?: reply(404, "预警不存在")
            at("GET", "parent/emergency/resources") -> url.queryParameter("category").let { c ->
                ok(resources.filter { c == null || c == "all" || it["type"] == c })
            }
            at("GET", "parent/knowledge/articles") -> ok(articles)
            at("GET", "parent/settings/notifications") -> ok(settingsOf(pid))
            at("PUT", "parent/settings/notifications") -> {
                settings[pid] = settingsOf(pid).mapValues { (k, v) -> b[k].let { if (it is Number) it.toInt() else it as? Boolean ?: v } }
                ok(settings[pid])
            }
            at("POST", "chat/message") -> {
                val t0 = System.nanoTime()
                val uid = b.str("userId").ifBlank { pid }
                val msg = b.str("message")
                if (msg.isBlank()) return reply(400, "消息不能为空")
                if (msg.length > 500) return reply(400, "消息内容过长")
                val (res, risk, tags) = answer(msg)
                log(uid, "user", msg); log(uid, "assistant", res)
                ok(mapOf("userId" to uid, "response" to res, "riskLevel" to risk, "emotionTags" to tags,
                    "responseTimeMs" to ((System.nanoTime() - t0) / 1_000_000).toInt(), "model" to "stub"))
            }
            at("GET", "chat/topics") -> ok(mapOf("topics" to topics))
            at("GET", "chat/history/([^/]+)") -> {
                val n = (url.queryParameter("limit")?.toIntOrNull() ?: 20).coerceAtLeast(0)
                ok(mapOf("user_id" to g[1], "limit" to n, "messages" to history[g[1]].orEmpty().takeLast(n)))
            }
            at("POST", "risk/crisis/report") -> {
                val id = UUID.randomUUID().toString()
                reports += mapOf("reportId" to id, "parentId" to pid, "userId" to b["userId"], "riskLevel" to b["riskLevel"],
                    "triggerType" to b["triggerType"], "createdAt" to now(MIN))
                ok(mapOf("reportId" to id, "status" to "received"))
            }
            at("GET", "chat/ws") -> MockResponse().withWebSocketUpgrade(Socket(url.queryParameter("userId") ?: pid))
            else -> reply(404, "接口不存在", http = 404)
        }
    }

    private fun login(b: J): MockResponse {
        if (b.str("phone").isBlank() || b.str("password").isBlank()) return reply(400, "请输入手机号和密码")
        val p = parents.find { it.phone == b.str("phone") && it.password == b.str("password") } ?: return reply(400, "手机号或密码错误")
        return session(p)
    }

    private fun register(b: J): MockResponse {
        val phone = b.str("phone")
        if (phone.isBlank() || b.str("password").isBlank()) return reply(400, "请输入手机号和密码")
        if (parents.any { it.phone == phone }) return reply(409, "该手机号已注册")
        val p = Parent("P${++seq}", phone, b.str("password"), b.str("nickname").ifBlank { "家长${phone.takeLast(4)}" }, now(MIN))
        parents += p
        return session(p)
    }

    private fun session(p: Parent): MockResponse {
        val t = UUID.randomUUID().toString()
        tokens[t] = p.id
        return ok(mapOf("userId" to p.id, "nickname" to p.nickname, "phone" to p.phone, "avatar" to null, "token" to t))
    }

    private fun bind(pid: String, b: J): MockResponse {
        val st = students.find { it["id"] == b.str("studentId") } ?: return reply(404, "学生不存在")
        if (bindings.any { it.parentId == pid && it.studentId == st["id"] }) return reply(409, "已绑定该学生")
        val bd = Binding("B${++seq}", pid, st.str("id"), b.str("studentNickname").ifBlank { st.str("nickname") },
            b.str("bindType").ifBlank { "家长" }, false, now(MIN))
        bindings += bd
        return ok(child(bd))
    }

    private fun child(b: Binding): J {
        val last = records.filter { it.sid == b.studentId }.maxByOrNull { it.date }
        val st = students.first { it["id"] == b.studentId }
        return mapOf("bindingId" to b.id, "studentId" to b.studentId, "studentNickname" to b.nickname, "studentAvatar" to st["avatar"],
            "authorized" to b.authorized, "createdAt" to b.createdAt, "parentId" to b.parentId, "bindType" to b.bindType,
            "latestMood" to last?.level, "riskLevel" to st["riskLevel"], "lastCheckinDate" to last?.date?.toString(), "id" to b.id)
    }

    private fun mood(pid: String, sid: String, kind: String, days: Int?): MockResponse {
        if (bindings.none { it.parentId == pid && it.studentId == sid }) return reply(403, "无权查看该学生")
        val n = (days ?: if (kind == "records") 30 else 7).coerceAtLeast(1)
        val from = LocalDate.now().minusDays(n - 1L)
        val rs = records.filter { it.sid == sid && !it.date.isBefore(from) }.sortedBy { it.date }
        return ok(when (kind) {
            "trend" -> rs.map { mapOf("date" to "${it.date}", "moodLevel" to it.level, "tags" to it.tags) }
            "records" -> rs.reversed().map {
                mapOf("id" to it.id, "userId" to sid, "moodLevel" to it.level, "tags" to it.tags, "checkinDate" to "${it.date}", "createdAt" to "${it.date} 20:00")
            }
            else -> if (rs.isEmpty()) null else summary(rs, n)
        })
    }

    private fun summary(rs: List<Rec>, n: Int): J {
        val half = rs.size / 2
        val d = if (half == 0) 0.0 else rs.drop(half).map { it.level }.average() - rs.take(half).map { it.level }.average()
        val trend = if (d > 0.5) "up" else if (d < -0.5) "down" else "stable"
        val avg = rs.map { it.level }.average()
        val tags = rs.flatMap { it.tags }.groupingBy { it }.eachCount()
        val top = tags.maxByOrNull { it.value }?.let { "，最常见的是「${it.key}」" } ?: ""
        val word = mapOf("up" to "有所好转", "down" to "有所下滑", "stable" to "总体平稳")[trend]
        val tip = when {
            avg < 2.5 || trend == "down" -> "孩子近期情绪偏低，建议多陪伴、多倾听，必要时寻求专业心理帮助。"
            avg < 3.5 -> "孩子情绪有些起伏，可以聊聊学习和生活中的压力，多给理解和鼓励。"
            else -> "孩子状态不错，继续保持规律作息和良好的亲子沟通。"
        }
        return mapOf("trend" to trend, "description" to "近${n}天打卡${rs.size}次，平均心情${Math.round(avg * 10) / 10.0}分，情绪$word$top。",
            "aiSuggestion" to tip, "tagDistribution" to tags, "checkinCalendar" to rs.map { "${it.date}" })
    }

    private fun answer(msg: String): Triple<String, String, List<String>> {
        val high = listOf("自杀", "不想活", "轻生", "伤害自己").filter { it in msg }
        val mid = listOf("难过", "焦虑", "压力", "失眠", "害怕").filter { it in msg }
        val topic = msg.trim().let { if (it.length > 20) it.take(20) + "…" else it }
        return when {
            high.isNotEmpty() -> Triple("听到你说「$topic」，我很担心你。你并不孤单，请马上告诉身边信任的人，或拨打12355寻求帮助。", "high", high + mid)
            mid.isNotEmpty() -> Triple("你提到「$topic」，感到${mid.joinToString("、")}是很正常的，我在这里陪着你。愿意多说说发生了什么吗？", "medium", mid)
            else -> Triple("谢谢你和我分享「$topic」。我在认真听，可以再多聊聊你的想法。", "low", emptyList())
        }
    }

    private fun log(uid: String, role: String, content: String) =
        history.getOrPut(uid) { mutableListOf() }.add(mapOf("role" to role, "content" to content, "timestamp" to now(SEC)))

    private fun settingsOf(pid: String) = settings.getOrPut(pid) {
        mapOf("moodAlert" to true, "checkinReminder" to true, "checkinThreshold" to 3, "knowledgeUpdate" to true, "emergencyAlert" to true)
    }

    private inner class Socket(val uid: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) { sockets.getOrPut(uid) { mutableListOf() } += webSocket }
        }

        override fun onMessage(webSocket: WebSocket, text: String): Unit = synchronized(lock) {
            val m = runCatching { json.fromJson(text) as J }.getOrNull() ?: return
            val all = sockets[uid].orEmpty()
            all.filter { it !== webSocket }.forEach { it.send(text) }
            if (m.str("content").isBlank()) return
            log(uid, m.str("role").ifBlank { "user" }, m.str("content"))
            val (res, risk) = answer(m.str("content"))
            log(uid, "assistant", res)
            val out = json.toJson(mapOf("id" to UUID.randomUUID().toString(), "userId" to uid, "content" to res, "role" to "assistant", "timestamp" to now(SEC), "riskLevel" to risk))
            all.forEach { it.send(out) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            onClosed(webSocket, code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(lock) { sockets[uid]?.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onClosed(webSocket, 1006, "")
    }

    private fun ok(data: Any?) = reply(200, "ok", data)

    private fun reply(code: Int, message: String, data: Any? = null, http: Int = 200) = MockResponse().setResponseCode(http)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(json.toJson(mapOf("code" to code, "message" to message, "data" to data)))

    private fun J.str(k: String) = (this[k] as? String).orEmpty()
    private fun J.int(k: String) = (this[k] as Number).toInt()
    private fun J.list(k: String) = this[k] as List<J>

    private companion object {
        val MIN: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val SEC: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        fun now(f: DateTimeFormatter): String = LocalDateTime.now().format(f)
    }
}
