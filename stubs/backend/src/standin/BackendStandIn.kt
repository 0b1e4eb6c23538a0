// Stand-in for the app's backend, which can't be had here: a Supabase project's PostgREST API
// (/rest/v1/<table>) answered from the seed data in stubs/backend/backend-seed.json, plus whatever
// other endpoints the jobs fetch (streams, licences, downloads), added by path prefix with route().
// It runs on the JDK's HttpServer at 127.0.0.1 on a free port and computes every answer from its
// tables: GET with select, eq./neq./gt./gte./lt./lte./is./in. filters, or=(...), order and limit;
// POST inserts (Prefer: return=representation, resolution=merge-/ignore-duplicates, on_conflict);
// PATCH updates the rows its filters match. "{BASE_URL}" in the seed becomes the server's URL.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object BackendStandIn {
    /** The key the app must send as apikey (the start command and tests set it as the backend key). */
    const val API_KEY = "stand-in-key"

    private var server: HttpServer? = null
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val routes = ConcurrentHashMap<String, HttpHandler>()

    /** The running server's base URL, e.g. http://127.0.0.1:41234. */
    lateinit var baseUrl: String
        private set

    /** Starts the server once per JVM (later calls reload the seed) and returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            s.createContext("/") { ex -> dispatch(ex) }
            s.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
            s.start()
            server = s
            baseUrl = "http://127.0.0.1:${s.address.port}"
            route("/rest/v1/") { ex -> postgrest(ex) }
            route("/apk/") { ex -> apk(ex) }
            StreamRoutes.install(this)
        }
        reset()
        return baseUrl
    }

    /** Puts every table back to the seed. */
    @Synchronized
    fun reset() {
        val text = BackendStandIn::class.java.getResource("/backend-seed.json")!!.readText().replace("{BASE_URL}", baseUrl)
        tables.clear()
        Json.parseToJsonElement(text).jsonObject.forEach { (name, rows) ->
            tables[name] = rows.jsonArray.map { it.jsonObject }.toMutableList()
        }
    }

    /** Serves every request whose path starts with [prefix] (the longest prefix wins). */
    fun route(prefix: String, handler: HttpHandler) {
        routes[prefix] = handler
    }

    fun rows(table: String): List<JsonObject> = synchronized(this) { tables[table].orEmpty().toList() }

    fun insert(table: String, row: Map<String, Any?>) = synchronized(this) {
        tables.getOrPut(table) { mutableListOf() }.add(JsonObject(row.mapValues { toJson(it.value) }))
    }

    /** Sets [changes] on each row of [table] whose [column] holds [value]; returns how many changed. */
    fun update(table: String, column: String, value: String, changes: Map<String, Any?>): Int = synchronized(this) {
        val list = tables[table] ?: return 0
        var n = 0
        list.replaceAll { row -> if (text(row[column]) == value) { n++; JsonObject(row + changes.mapValues { toJson(it.value) }) } else row }
        n
    }

    fun clear(table: String) = synchronized(this) { tables[table]?.clear() }

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is Boolean -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        else -> JsonPrimitive(v.toString())
    }

    private fun text(v: JsonElement?): String? = if (v == null || v is JsonNull) null else (v as? JsonPrimitive)?.contentOrNull ?: v.toString()

    private fun dispatch(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val handler = routes.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
            if (handler == null) reply(ex, 404, """{"message":"no route for $path"}""") else handler.handle(ex)
        } catch (e: Exception) {
            reply(ex, 500, Json.encodeToString(JsonElement.serializer(), JsonObject(mapOf("message" to JsonPrimitive(e.toString())))))
        } finally {
            ex.close()
        }
    }

    fun reply(ex: HttpExchange, code: Int, body: String?, type: String = "application/json") {
        val bytes = body?.toByteArray() ?: ByteArray(0)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun postgrest(ex: HttpExchange) {
        if (ex.requestHeaders.getFirst("apikey") != API_KEY) return reply(ex, 401, """{"message":"Invalid API key"}""")
        val table = ex.requestURI.path.removePrefix("/rest/v1/").trim('/')
        val params = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val prefer = ex.requestHeaders["Prefer"].orEmpty().joinToString(",")
        val reserved = setOf("select", "order", "limit", "offset", "on_conflict")
        val filters = params.filter { it.first !in reserved }
        synchronized(this) {
            // A table missing from the seed reads as empty here and is created, where PostgREST
            // answers an error for a relation it does not know.
            val list = tables.getOrPut(table) { mutableListOf() }
            when (ex.requestMethod) {
                "GET" -> {
                    var result = list.filter { row -> filters.all { (k, v) -> matches(row, k, v) } }
                    params.firstOrNull { it.first == "order" }?.let { result = order(result, it.second) }
                    params.firstOrNull { it.first == "offset" }?.let { result = result.drop(it.second.toInt()) }
                    params.firstOrNull { it.first == "limit" }?.let { result = result.take(it.second.toInt()) }
                    reply(ex, 200, encode(select(result, params.firstOrNull { it.first == "select" }?.second)))
                }
                "POST" -> {
                    val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString())
                    val incoming = if (body is JsonArray) body.map { it.jsonObject } else listOf(body.jsonObject)
                    val conflict = params.firstOrNull { it.first == "on_conflict" }?.second ?: "id"
                    val merge = prefer.contains("resolution=merge-duplicates")
                    val ignore = prefer.contains("resolution=ignore-duplicates")
                    // A row without id gets a random UUID here, where PostgREST leaves missing
                    // columns to the table's own defaults.
                    val stored = incoming.mapNotNull { row ->
                        val full = if (row.containsKey("id")) row else JsonObject(mapOf("id" to JsonPrimitive(UUID.randomUUID().toString())) + row)
                        val at = if (merge || ignore) list.indexOfFirst { text(it[conflict]) != null && text(it[conflict]) == text(full[conflict]) } else -1
                        when {
                            at < 0 -> full.also { list.add(it) }
                            merge -> JsonObject(list[at] + row).also { list[at] = it }
                            else -> null
                        }
                    }
                    if (prefer.contains("return=representation")) reply(ex, 201, encode(stored)) else reply(ex, 201, null)
                }
                "PATCH" -> {
                    val changes = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
                    val changed = mutableListOf<JsonObject>()
                    list.replaceAll { row ->
                        if (filters.all { (k, v) -> matches(row, k, v) }) JsonObject(row + changes).also { changed.add(it) } else row
                    }
                    if (prefer.contains("return=representation")) reply(ex, 200, encode(changed)) else reply(ex, 204, null)
                }
                else -> reply(ex, 405, """{"message":"method not allowed"}""")
            }
        }
    }

    /**
     * The update downloads: the files under stubs/backend/apk (apk/<name> on the class path), e.g.
     * allato-1.5.5.apk, which aapt packaged from the AndroidManifest.xml beside it.
     */
    private fun apk(ex: HttpExchange) {
        val name = ex.requestURI.path.removePrefix("/apk/")
        val bytes = BackendStandIn::class.java.getResource("/apk/$name")?.readBytes()
            ?: return reply(ex, 404, """{"message":"no file $name"}""")
        ex.responseHeaders.set("Content-Type", "application/vnd.android.package-archive")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun encode(rows: List<JsonObject>) = Json.encodeToString(JsonElement.serializer(), JsonArray(rows))

    /** One filter: column=op.value, or or=(col.op.value,...). */
    private fun matches(row: JsonObject, key: String, expr: String): Boolean {
        if (key == "or") return splitTop(expr.removePrefix("(").removeSuffix(")")).any { part ->
            val col = part.substringBefore('.')
            matches(row, col, part.substringAfter('.'))
        }
        val negate = expr.startsWith("not.")
        val e = expr.removePrefix("not.")
        val op = e.substringBefore('.')
        // PostgREST takes a double-quoted value (with \" and \\ escapes) as the plain value
        val arg = e.substringAfter('.').let {
            if (it.length >= 2 && it.startsWith('"') && it.endsWith('"')) it.substring(1, it.length - 1).replace("\\\"", "\"").replace("\\\\", "\\") else it
        }
        val cell = text(row[key])
        // An operator not listed here, such as like, ilike, cs or fts, throws, and dispatch
        // answers 500, where PostgREST serves these operators.
        val ok = when (op) {
            "eq" -> cell == arg
            "neq" -> cell != arg
            "gt", "gte", "lt", "lte" -> cell != null && compare(cell, arg).let {
                when (op) { "gt" -> it > 0; "gte" -> it >= 0; "lt" -> it < 0; else -> it <= 0 }
            }
            "is" -> if (arg == "null") cell == null else cell == arg
            "in" -> cell in splitTop(arg.removePrefix("(").removeSuffix(")")).map { it.trim('"') }
            else -> throw IllegalArgumentException("filter $op is not served")
        }
        return ok != negate
    }

    private fun splitTop(s: String): List<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var start = 0
        s.forEachIndexed { i, c ->
            when (c) {
                '(' -> depth++
                ')' -> depth--
                ',' -> if (depth == 0) { parts.add(s.substring(start, i)); start = i + 1 }
            }
        }
        if (s.isNotEmpty()) parts.add(s.substring(start))
        return parts
    }

    private fun compare(a: String, b: String): Int {
        val x = a.toDoubleOrNull()
        val y = b.toDoubleOrNull()
        // Values compare as numbers only when both sides parse as numbers, and otherwise as text,
        // so "1.5.10" sorts before "1.5.9"; PostgreSQL compares by the column's type.
        return if (x != null && y != null) x.compareTo(y) else a.compareTo(b)
    }

    private fun order(rows: List<JsonObject>, spec: String): List<JsonObject> {
        var cmp: Comparator<JsonObject> = Comparator { _, _ -> 0 }
        spec.split(',').forEach { term ->
            val col = term.substringBefore('.')
            val desc = term.split('.').contains("desc")
            val c = Comparator<JsonObject> { a, b ->
                val x = text(a[col])
                val y = text(b[col])
                when {
                    x == null && y == null -> 0
                    // Nulls sort last in both directions and the nullsfirst/nullslast modifiers
                    // are ignored, while PostgreSQL puts nulls first in descending order by
                    // default.
                    x == null -> 1
                    y == null -> -1
                    else -> compare(x, y).let { if (desc) -it else it }
                }
            }
            cmp = cmp.then(c)
        }
        return rows.sortedWith(cmp)
    }

    private fun select(rows: List<JsonObject>, spec: String?): List<JsonObject> {
        if (spec == null || spec.trim() == "*") return rows
        val cols = spec.split(',').map { it.trim() }
        // Columns a row lacks are left out silently, and embedded resources and renames are not
        // parsed; PostgREST answers 400 for a column the table does not have.
        return rows.map { row -> JsonObject(cols.filter { row.containsKey(it) }.associateWith { row[it]!! }) }
    }
}
