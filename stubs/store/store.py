# Stand-in for the store's web API, for runs and tests, answering from data.json.
"""Usage: python3 stubs/store/store.py [--port N] [--data PATH]

Listens on 127.0.0.1 only; port 0 (the default) picks a free port. When ready,
prints one line "STORE READY http://127.0.0.1:<port>" to stdout; access logs go
to stderr.

An endpoint is named by its path ("/" or "/valreria/") and the FIRST key of the
query string, e.g. "/?GET_setting" or "/valreria/?plugin_category". GET and POST
reach the same handler. A handler is registered with @endpoint(path, key) and is
called as handler(request, query, form, cookies), where query and form are dicts
of str -> str (form: urlencoded POST body, else empty) and cookies is a dict of
str -> str. It returns (status, body) or (status, body, headers), headers being
a list of (name, value) pairs; a "Content-Type" there replaces the JSON default.
A path one segment longer than a registered one (an id at its end) reaches that
one's handler, which reads the id from request.path.
"""
import argparse
import base64
import html
import json
import os
import secrets
import sys
import threading
import time
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote_plus, urlsplit

STATE = {}                 # the store's data, loaded once from data.json
LOCK = threading.Lock()    # hold while reading or changing STATE
ROUTES = {}                # (path, first query key) -> handler
JSON_TYPE = "application/json; charset=utf-8"


def endpoint(path, key):
    """Register the decorated function as the handler for path?key."""
    def register(func):
        ROUTES[(normalize_path(path), key)] = func
        return func
    return register


def normalize_path(path):
    """'' and '/' are the same; '/valreria' and '/valreria/' are the same."""
    return path.rstrip("/") + "/"


def to_json(value):
    return json.dumps(value, ensure_ascii=False)


# ---- endpoints -------------------------------------------------------------

DATA_ENDPOINTS = {   # (path, first query key) -> the key of the store's data it answers with
    ("/", "GET_setting"): "settings",
    ("/", "woocats"): "product_categories",
    ("/", "cats"): "post_categories",           # asked as {base}?cats, path "" = "/"
    ("/", "valreria_shop_time"): "shop_times",
    ("/", "valreria_register_form"): "register_form",
}


def data_endpoint(data_key):
    """A handler that answers with one key of the store's data as it stands."""
    def handler(request, query, form, cookies):
        with LOCK:
            return 200, to_json(STATE[data_key])
    return handler


for (path, key), data_key in DATA_ENDPOINTS.items():
    endpoint(path, key)(data_endpoint(data_key))


@endpoint("/valreria/", "plugin_category")
def custom_categories(request, query, form, cookies):
    with LOCK:
        items = STATE["custom_categories"]
        return 200, to_json({"product_categories": items} if items else None)


def token_claims(token):
    """The claims of a Google ID token (a JWT). Its signature can't be checked here."""
    try:
        payload = token.split(".")[1]
        return json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
    except (IndexError, ValueError):
        return {}


@endpoint("/", "woo2app_google_sign_in")
def google_sign_in(request, query, form, cookies):
    claims = token_claims(form_json(form).get("id_token", ""))
    email = claims.get("email", "")
    if not email:
        return 200, to_json({"error": -1})
    with LOCK:
        found = find_customer(email)
        if found:
            customer = found
        else:  # a new Google user becomes a customer
            customer = {"id": max([c["id"] for c in STATE["customers"]] + [0]) + 1,
                        "username": email.split("@")[0], "email": email,
                        "password": secrets.token_hex(8),
                        "first_name": claims.get("given_name", ""), "last_name": claims.get("family_name", ""),
                        "billing": {"email": email}, "shipping": {}}
            STATE["customers"].append(customer)
        customer["google_id"] = claims.get("sub", "")
        return 200, to_json(dict(customer_reply(customer), new_registered=0 if found else 1))


def decode_api_key(text):
    """Base64 of {"nameKarbari":..,"ramz":..} -> (user, password)."""
    try:
        data = json.loads(base64.b64decode(text + "=" * (-len(text) % 4)))
        return str(data.get("nameKarbari", "")), str(data.get("ramz", ""))
    except (ValueError, AttributeError):
        return "", ""


@endpoint("/", "valreria_login_web_view")
def login_web_view(request, query, form, cookies):
    user, password = decode_api_key(query.get("api_key", ""))
    headers = [("Content-Type", "text/html; charset=utf-8")]
    with LOCK:
        customer = find_customer(user)
        if not (customer and password and password in (customer["password"], customer.get("google_id"))):
            return 200, "<html><body>guest</body></html>", headers
        sid = secrets.token_hex(16)
        STATE.setdefault("sessions", {})[sid] = customer["id"]
    return 200, "<html><body>ok</body></html>", \
        headers + [("Set-Cookie", "PHPSESSID=%s; Path=/" % sid)]


@endpoint("/", "valreria_logout_web_view")
def logout_web_view(request, query, form, cookies):
    with LOCK:
        STATE.setdefault("sessions", {}).pop(cookies.get("PHPSESSID", ""), None)
    return 200, "<html><body>ok</body></html>", [("Content-Type", "text/html; charset=utf-8")]


# ---- account: store-form registration ---------------------------------------

def form_json(form):
    """The JSON object the app posts in the form field "in" ({} if there is none)."""
    try:
        data = json.loads(form.get("in") or "{}")
    except ValueError:
        return {}
    return data if isinstance(data, dict) else {}


@endpoint("/", "valreria_register")
def register_submit(request, query, form, cookies):
    """Makes a customer of the filled register form: nameKarbari is the user name, ramz the
    password, user_email the e-mail ("-1" = not asked: the user name if it is one), billing_*
    the billing address; other fields are kept as meta."""
    values = {k: str(v) for k, v in form_json(form).items()}
    user, password = values.pop("nameKarbari", "").strip(), values.pop("ramz", "")
    email = values.pop("user_email", "").strip()
    if email in ("", "-1"):
        email = user if "@" in user else ""
    if not user or not password:
        return 200, to_json({"result": {"status": False, "msg": "Enter a user name and a password."}})
    with LOCK:
        names = {n.lower() for c in STATE["customers"] for n in (c["username"], c["email"]) if n}
        if user.lower() in names or email.lower() in names:
            return 200, to_json({"result": {"status": False,
                                            "msg": "This e-mail or user name is already registered."}})
        new_id = max([c["id"] for c in STATE["customers"]] + [0]) + 1
        billing = {k[len("billing_"):]: v for k, v in values.items() if k.startswith("billing_")}
        billing["email"] = email
        STATE["customers"].append({
            "id": new_id, "username": user, "email": email, "password": password,
            "first_name": billing.get("first_name", ""), "last_name": billing.get("last_name", ""),
            "billing": billing, "shipping": {},
            "meta": {k: v for k, v in values.items() if not k.startswith("billing_")}})
    return 200, to_json({"result": {"status": True, "msg": "Your account is made.", "id": new_id}})


@endpoint("/valreria/make_icode", "")
def make_icode(request, query, form, cookies):
    """Affiliate registration, in = {"uid": customer id}: gives the customer an invite code."""
    uid = str(form_json(form).get("uid", ""))
    with LOCK:
        found = [c for c in STATE["customers"] if str(c["id"]) == uid]
        if not found:
            return 200, to_json({"result": {"status": False, "msg": "No such customer."}})
        code = found[0].setdefault("icode", "A%s%s" % (uid, secrets.token_hex(2).upper()))
    return 200, to_json({"result": {"status": True, "msg": "", "icode": code}})


# ---- account: register, profile, login form ----------------------------------

def find_customer(name):
    """The customer whose user name or e-mail is name (call with LOCK held)."""
    return next((c for c in STATE["customers"] if name and name in (c["username"], c["email"])), None)


def customer_reply(c):
    """{"error":1} with the customer as the login form gives it; never the password."""
    keys = ("first_name", "last_name", "address_1", "city", "state", "postcode", "phone", "email", "country")
    return {"error": 1, "id": c["id"], "email": c["email"], "username": c["username"],
            "first_name": c["first_name"], "last_name": c["last_name"],
            "billing": {k: c["billing"].get(k, "") for k in keys}}


def set_profile(c, data, encoded):
    """Names and billing address from the app's customer JSON; the fields in encoded come URL-encoded."""
    text = {k: unquote_plus(str(data.get(k, ""))) if k in encoded else str(data.get(k, "")) for k in
            ("first_name", "last_name", "phone", "address", "city", "state", "postcode")}
    c["first_name"], c["last_name"] = text["first_name"], text["last_name"]
    billing = c.setdefault("billing", {"country": "IR", "email": c["email"]})
    billing.update(first_name=text["first_name"], last_name=text["last_name"], address_1=text["address"],
                   city=text["city"], state=text["state"], postcode=text["postcode"], phone=text["phone"])


@endpoint("/", "POST_customer")
def post_customer(request, query, form, cookies):
    data = form_json(form)
    email = str(data.get("email", "")).strip()
    if not email:
        return 200, to_json({"error": -1})
    with LOCK:
        if find_customer(email) or find_customer(str(data.get("nameKarbari", ""))):
            return 200, to_json({"error": -2})
        c = {"id": max([c["id"] for c in STATE["customers"]] + [0]) + 1, "email": email,
             "username": str(data.get("nameKarbari") or email), "password": str(data.get("ramz", ""))}
        set_profile(c, data, ("first_name", "last_name", "phone", "address", "city", "state"))
        STATE["customers"].append(c)
        return 200, to_json(customer_reply(c))


@endpoint("/", "PUT_customer")
def put_customer(request, query, form, cookies):
    data = form_json(form)
    with LOCK:
        c = next((c for c in STATE["customers"] if c["id"] == data.get("id")), None)
        if c is None:
            return 404, to_json({"error": -2})
        set_profile(c, data, ("first_name", "last_name", "address", "city", "state"))
        return 200, to_json(customer_reply(c))


@endpoint("/valreria/login_register_form", "")
def login_form(request, query, form, cookies):
    data = form_json(form)
    with LOCK:
        c = find_customer(str(data.get("nameKarbari", "")))
        if c is None:
            return 200, to_json({"error": -2})
        if c["password"] != str(data.get("ramz", "")):
            return 200, to_json({"error": -3})
        return 200, to_json(customer_reply(c))


@endpoint("/", "hami_forget")   # asked as {base}?hami_forget&in={"nameKarbari":..}
def forget_password(request, query, form, cookies):
    try:
        name = str(json.loads(query.get("in", "")).get("nameKarbari", ""))
    except (ValueError, AttributeError):
        name = ""
    with LOCK:
        found = find_customer(name) is not None
    return 200, "1" if found else "-1", [("Content-Type", "text/plain; charset=utf-8")]


@endpoint("/", "valreria_forget_password")
def forget_password_mobile(request, query, form, cookies):
    mobile = query.get("mobile", "").strip()
    with LOCK:
        found = mobile and any(c.get("billing", {}).get("phone") == mobile for c in STATE["customers"])
    msg = "A new password was sent to your mobile." if found else "No customer has this mobile number."
    return 200, to_json({"result": {"status": bool(found), "msg": msg}})


# ---- blog: posts and comments -----------------------------------------------

def as_int(value, default=0):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def page_of(items, data):
    """The Count items after the first LastCount, as the app's paged lists ask."""
    first = max(as_int(data.get("LastCount")), 0)
    return items[first:first + max(as_int(data.get("Count"), 10), 0)]


def post_reply(post):
    """A post as the app reads it, with the number of comments the store keeps for it."""
    count = sum(1 for c in STATE["comments"] if c["comment_post_id"] == post["id"])
    return dict(post, comment_count=count)


def newest_posts(category=None):
    """The posts, newest first; with a category, those in it or in one of its subcategories."""
    posts = STATE["posts"]
    if category is not None:
        ids, parents = {category}, {category}
        while parents:
            parents = {c["id"] for c in STATE["post_categories"] if c["parent"] in parents} - ids
            ids |= parents
        posts = [p for p in posts if ids & set(p["categories"])]
    return sorted(posts, key=lambda p: p["date"], reverse=True)


COMMENT_FIELDS = ("comment_ID", "comment_post_id", "comment_author", "comment_date", "comment_content")


@endpoint("/", "gpost")     # {base}?gpost&in={"Count":N,"LastCount":M}
def blog_posts(request, query, form, cookies):
    data = form_json(query)
    with LOCK:
        return 200, to_json([post_reply(p) for p in page_of(newest_posts(), data)])


@endpoint("/", "gpostcat")  # {base}/?gpostcat&in={"Count":N,"LastCount":M,"Cat":"<id>"}
def blog_posts_of_category(request, query, form, cookies):
    data = form_json(query)
    with LOCK:
        posts = newest_posts(as_int(data.get("Cat"), -1))
        return 200, to_json([post_reply(p) for p in page_of(posts, data)])


@endpoint("/", "apost")     # {base}?apost&in={"post_id":ID}
def blog_post(request, query, form, cookies):
    post_id = as_int(form_json(query).get("post_id"), -1)
    with LOCK:
        found = [p for p in STATE["posts"] if p["id"] == post_id]
        if not found:
            return 404, to_json(None)
        return 200, to_json(post_reply(found[0]))


@endpoint("/", "gcomments_woo")  # {base}?gcomments_woo&in={"Count":N,"LastCount":M,"Post_id":ID}
def blog_comments(request, query, form, cookies):
    data = form_json(query)
    post_id = as_int(data.get("Post_id"), -1)
    with LOCK:
        comments = [{k: c[k] for k in COMMENT_FIELDS} for c in STATE["comments"] if c["comment_post_id"] == post_id]
        return 200, to_json(page_of(comments, data))


@endpoint("/", "scomments_woo")  # {base}?scomments_woo&in={"comment_post_id":ID,"comment_author":..,...}
def blog_send_comment(request, query, form, cookies):
    data = form_json(query)
    post_id = as_int(data.get("comment_post_id"), -1)
    fields = [str(data.get(k) or "").strip() for k in ("comment_author", "comment_author_email", "comment_content")]
    with LOCK:
        open_posts = [p for p in STATE["posts"] if p["id"] == post_id and p["comment_status"] == "open"]
        if not open_posts or not all(fields) or "@" not in fields[1]:
            return 200, to_json({"status": 0})
        comment_id = max([c["comment_ID"] for c in STATE["comments"]] + [0]) + 1
        STATE["comments"].append({
            "comment_ID": comment_id, "comment_post_id": post_id, "comment_author": fields[0],
            "comment_author_email": fields[1], "comment_content": fields[2],
            "comment_date": time.strftime("%Y-%m-%d %H:%M:%S")})
    return 200, to_json({"status": 1})


# ---- catalog: products and filters ------------------------------------------

def term_products(slug, taxonomy):
    """The products of a category (with its sub-categories) or, for "product_tag", of a tag; an
    empty slug means every product (call with LOCK held)."""
    if not slug:
        return list(STATE["products"])
    if taxonomy == "product_tag":
        return [p for p in STATE["products"] if slug in p["tags"]]
    ids = {c["id"] for c in STATE["product_categories"] if c["slug"] == slug}
    slugs = {slug}
    while ids:  # walk down the tree
        children = [c for c in STATE["product_categories"] if c["parent"] in ids]
        slugs.update(c["slug"] for c in children)
        ids = {c["id"] for c in children}
    return [p for p in STATE["products"] if slugs & set(p["categories"])]


def matches(product, choice):
    """Whether a product has, for every feature chosen, one of its chosen options, and stock when
    "exist" is set. choice = {"filter":[{"slug","title","options":[{"slug","title"}..]}..],"exist":bool}."""
    if choice.get("exist") and not product["in_stock"]:
        return False
    for feature in choice.get("filter", []):
        wanted = {o["slug"] for o in feature.get("options", [])}
        if wanted and not wanted & set(product["attributes"].get(feature["slug"], [])):
            return False
    return True


SORT_KEYS = {"date": lambda p: p["date"], "price": lambda p: float(p["price"]), "title": lambda p: p["name"]}


@endpoint("/", "woo2app_product_cat")
def products_page(request, query, form, cookies):
    """One page (count, page from 1) of a category's (cat) or a tag's (tag) products, sorted by
    orderby (date, price, title) and order; a POST with in={"filter":..,"exist":..} filters them.
    Reply: a JSON array of products, empty past the last page."""
    try:
        count, page = int(query.get("count", "10")), int(query.get("page", "1"))
    except ValueError:
        return 400, to_json({"error": "count and page are numbers"})
    choice = form_json(form)
    with LOCK:
        if query.get("tag") and not query.get("cat"):
            items = term_products(query["tag"], "product_tag")
        else:
            items = term_products(query.get("cat", ""), "product_cat")
        items = [p for p in items if matches(p, choice)]
        items.sort(key=SORT_KEYS.get(query.get("orderby"), SORT_KEYS["date"]),
                   reverse=query.get("order", "DESC").upper() == "DESC")
        return 200, to_json(items[(page - 1) * count:page * count])


@endpoint("/", "woo2app_related")
def products_by_ids(request, query, form, cookies):
    """The products whose ids are in ids (a JSON array), in that order."""
    try:
        ids = [int(i) for i in json.loads(query.get("ids", ""))]
    except (ValueError, TypeError):
        return 400, to_json({"error": "ids is a JSON array of product ids"})
    with LOCK:
        by_id = {p["id"]: p for p in STATE["products"]}
        return 200, to_json([by_id[i] for i in ids if i in by_id])


@endpoint("/", "woo2app_product_one")
def product_one(request, query, form, cookies):
    """One product by its id (the key's value)."""
    with LOCK:
        found = [p for p in STATE["products"] if str(p["id"]) == query.get("woo2app_product_one", "")]
    if not found:
        return 404, to_json({"error": "no such product"})
    return 200, to_json(found[0])


@endpoint("/valreria/", "plugin_filter")
def filter_features(request, query, form, cookies):
    """The features (attributes) the products of a term (slug, taxonomy) can be filtered by, each
    with the options some of those products have. Reply: {"result":[{"slug","title","options":
    [{"slug","title"}..]}..]}."""
    with LOCK:
        items = term_products(query.get("slug", ""), query.get("taxonomy", "product_cat"))
        result = []
        for feature in STATE["product_attributes"]:
            used = {o for p in items for o in p["attributes"].get(feature["slug"], [])}
            options = [o for o in feature["options"] if o["slug"] in used]
            if options:
                result.append({"slug": feature["slug"], "title": feature["title"], "options": options})
        return 200, to_json({"result": result})


# ---- orders: checkout and orders ---------------------------------------------

OFFLINE_STATUS = {"cod": "processing", "bacs": "on-hold", "cheque": "on-hold"}  # other gateways: "pending"


def money(value):
    """An amount as the store's replies give it: numeric text, without a fraction when whole."""
    return "%d" % value if value == int(value) else "%.2f" % value


def order_customer(data):
    """(customer, error) for the app's order JSON: a customer_id of 0 is a guest (None); another
    needs that customer's nameKarbari and ramz (call with LOCK held)."""
    cid = as_int(data.get("customer_id"))
    if cid == 0:
        return None, None
    c = next((c for c in STATE["customers"] if c["id"] == cid), None)
    user, password = str(data.get("nameKarbari", "")), str(data.get("ramz", ""))
    if c is None or user not in (c["username"], c["email"]) or password not in (c["password"], c.get("google_id")):
        return None, "Log in again to order."
    return c, None


def totals(data, customer):
    """The amounts of the posted items [{"product_id","quantity","variation"}] at the store's prices,
    with the rate of the posted shipping_lines (else the first rate); when "wallet" is set the
    customer's wallet pays first. ValueError for an empty cart or a product the store hasn't
    (call with LOCK held)."""
    by_id = {p["id"]: p for p in STATE.get("products", [])}
    lines, subtotal = [], 0.0
    for item in data.get("items") or []:
        product, quantity = by_id.get(as_int(item.get("product_id"), -1)), as_int(item.get("quantity"))
        if product is None or quantity < 1:
            raise ValueError("The cart holds a product the store doesn't sell.")
        price = float(product["price"])
        subtotal += price * quantity
        lines.append({"product_id": product["id"], "name": product["name"], "variation": str(item.get("variation", "")),
                      "quantity": quantity, "price": money(price), "total": money(price * quantity)})
    if not lines:
        raise ValueError("The cart is empty.")
    method = ((data.get("shipping_lines") or [{}])[0] or {}).get("method_id")
    rate = next((r for r in STATE["shipping_rates"] if r["id"] == method), STATE["shipping_rates"][0])
    before_wallet = subtotal + rate["cost"]
    balance = STATE["wallets"].get(str(customer["id"]), 0) if customer else 0
    wallet_used = min(balance, before_wallet) if data.get("wallet") else 0
    return {"lines": lines, "subtotal": subtotal, "rate": rate, "balance": balance, "wallet_used": wallet_used,
            "before_wallet": before_wallet, "payment": before_wallet - wallet_used}


def priced_order(data):
    """The posted order's customer and totals, or None, None and the reply that refuses it (call
    with LOCK held)."""
    customer, error = order_customer(data)
    if error:
        return None, None, (403, to_json({"error": error}))
    try:
        return customer, totals(data, customer), None
    except ValueError as e:
        return None, None, (400, to_json({"error": str(e)}))


def order_reply(order):
    """An order as the app reads it, with the files of its products once it is paid (LOCK held)."""
    files = [f for line in order["line_items"] for f in STATE["product_downloads"].get(str(line["product_id"]), [])] \
        if order["status"] in ("processing", "completed") else []
    return dict(order, has_downloads=bool(files), downloads=files)


@endpoint("/", "GET_pay_methods")
def pay_methods(request, query, form, cookies):
    """{"payment_methods":[{"id","title","description","type"}..]}: type "woo" is a gateway the app
    offers, "wallet" the customer's wallet (it pays through the order's "wallet" flag)."""
    with LOCK:
        return 200, to_json({"payment_methods": STATE["payment_gateways"]})


@endpoint("/", "GET_shipping_methods")
def shipping_methods(request, query, form, cookies):
    """For the order JSON the app posts (in): {"rates":[{"id","title","cost"}..],"v2":{"kol" items,
    "discount","tax","shipping_price","payment_before_wallet","payment" (what is left to pay),
    "current_wallet_amount" (the customer's balance, integer text)}}."""
    data = form_json(form)
    with LOCK:
        customer, t, refused = priced_order(data)
        if refused:
            return refused
        rates = [dict(r, cost=money(r["cost"])) for r in STATE["shipping_rates"]]
    return 200, to_json({"rates": rates, "v2": {
        "kol": t["subtotal"], "discount": 0, "tax": 0, "shipping_price": t["rate"]["cost"],
        "payment_before_wallet": t["before_wallet"], "payment": t["payment"],
        "current_wallet_amount": str(int(t["balance"]))}})


@endpoint("/wp-json/wp/v2/current_balance/", "")   # asked as .../current_balance/<customer id>
def current_balance(request, query, form, cookies):
    uid = urlsplit(request.path).path.rstrip("/").rsplit("/", 1)[-1]
    with LOCK:
        if not any(str(c["id"]) == uid for c in STATE["customers"]):
            return 404, to_json({"error": "No such customer."})
        return 200, to_json({"balance": money(STATE["wallets"].get(uid, 0))})


@endpoint("/", "POST_order")
def post_order(request, query, form, cookies):
    """Places the order JSON the app posts (in): priced as GET_shipping_methods does, kept for its
    customer with a new number and key; the wallet's part counts as discount. An online gateway
    leaves it "pending" (to pay on GET_orderpay). Reply: the order, as GET_order gives one."""
    data = form_json(form)
    with LOCK:
        customer, t, refused = priced_order(data)
        if refused:
            return refused
        gateway = next((g for g in STATE["payment_gateways"]
                        if g["id"] == data.get("payment_method") and g["type"] == "woo"), None)
        if gateway is None:
            return 400, to_json({"error": "Choose a payment method."})
        if customer:
            STATE["wallets"][str(customer["id"])] = t["balance"] - t["wallet_used"]
        orders = STATE.setdefault("orders", [])
        billing = {k: unquote_plus(str(v)) for k, v in (data.get("billing") or {}).items()}
        order = {
            "number": max([o["number"] for o in orders] + [1000]) + 1,
            "order_key": "wc_order_" + secrets.token_hex(6),
            "status": "processing" if t["payment"] == 0 else OFFLINE_STATUS.get(gateway["id"], "pending"),
            "customer_id": customer["id"] if customer else 0, "date_created": int(time.time()),
            "payment_method": {"method_id": gateway["id"], "method_title": gateway["title"]},
            "shipping_method": t["rate"]["title"], "customer_note": str(data.get("customer_note", "")),
            "subtotal": money(t["subtotal"]), "shipping_total": money(t["rate"]["cost"]), "total_tax": "0",
            "discount_total": money(t["wallet_used"]), "total": money(t["payment"]), "line_items": t["lines"],
            "receiver": {"id": customer["id"] if customer else 0, "first_name": billing.get("first_name", ""),
                         "last_name": billing.get("last_name", ""), "email": billing.get("email", ""),
                         "billing": billing}}
        orders.append(order)
        return 200, to_json(order_reply(order))


@endpoint("/", "GET_order")
def get_order(request, query, form, cookies):
    """in={"filter":{"customer_id","order_id"}}: the order whose key is "wc_order_" + order_id, else
    the customer's orders, newest first. Reply: a JSON array of orders."""
    wanted = form_json(form).get("filter") or {}
    key, cid = str(wanted.get("order_id", "")), str(wanted.get("customer_id", ""))
    with LOCK:
        orders = STATE.setdefault("orders", [])
        if key:
            found = [o for o in orders if o["order_key"] == "wc_order_" + key]
        else:
            found = [o for o in orders if cid not in ("", "0") and str(o["customer_id"]) == cid]
        return 200, to_json([order_reply(o) for o in sorted(found, key=lambda o: o["number"], reverse=True)])


def pay_page(text, form_html=""):
    return "<html><body><p>%s</p>%s</body></html>" % (html.escape(text), form_html)


@endpoint("/", "GET_orderpay")
def order_pay(request, query, form, cookies):
    """The payment page of a pending order (order_id = its number, order_key, api_key = Base64 of
    "user$password" of its customer); posting pay=1 to the same address pays it."""
    page = [("Content-Type", "text/html; charset=utf-8")]
    text = query.get("api_key", "")
    try:
        user, _, password = base64.b64decode(text + "=" * (-len(text) % 4)).decode("utf-8").partition("$")
    except ValueError:
        user = password = ""
    with LOCK:
        order = next((o for o in STATE.setdefault("orders", []) if str(o["number"]) == query.get("order_id")
                      and o["order_key"] == query.get("order_key")), None)
        if order is None:
            return 404, pay_page("No such order."), page
        owner = find_customer(user)
        if order["customer_id"] and (owner is None or owner["id"] != order["customer_id"]
                                     or password not in (owner["password"], owner.get("google_id"))):
            return 403, pay_page("Log in to pay this order."), page
        if order["status"] != "pending":
            return 200, pay_page("Order #%d has nothing to pay." % order["number"]), page
        if form.get("pay") == "1":
            order["status"] = "processing"
            return 200, pay_page("Order #%d is paid. Thank you!" % order["number"]), page
        return 200, pay_page("Order #%d: %s to pay." % (order["number"], order["total"]),
                             '<form method="post"><input type="hidden" name="pay" value="1">'
                             '<button type="submit">Pay</button></form>'), page


# ---- HTTP plumbing ---------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.dispatch(form={})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode("utf-8", "replace")
        ctype = self.headers.get("Content-Type", "")
        form = dict(parse_qsl(raw, keep_blank_values=True)) \
            if ctype.startswith("application/x-www-form-urlencoded") else {}
        self.dispatch(form)

    def dispatch(self, form):
        url = urlsplit(self.path)
        pairs = parse_qsl(url.query, keep_blank_values=True)
        key = pairs[0][0] if pairs else ""
        handler = ROUTES.get((normalize_path(url.path), key))
        if handler is None:  # an id as the last path segment, as in /wp-json/wp/v2/current_balance/<id>
            handler = ROUTES.get((normalize_path(url.path.rstrip("/").rsplit("/", 1)[0]), key))
        if handler is None:
            return self.send(404, "unknown endpoint: %s?%s\n" % (url.path, key),
                             [("Content-Type", "text/plain; charset=utf-8")])
        cookies = {name: morsel.value for name, morsel
                   in SimpleCookie(self.headers.get("Cookie", "")).items()}
        try:
            status, body, *rest = handler(self, dict(pairs), form, cookies)
        except Exception as exc:  # report, keep serving
            self.log_error("handler %s failed: %r", handler.__name__, exc)
            return self.send(500, "internal error: %r\n" % exc,
                             [("Content-Type", "text/plain; charset=utf-8")])
        self.send(status, body, rest[0] if rest else [])

    def send(self, status, body, headers):
        data = body.encode("utf-8")
        self.send_response(status)
        if not any(name.lower() == "content-type" for name, _ in headers):
            self.send_header("Content-Type", JSON_TYPE)
        for name, value in headers:
            self.send_header(name, value)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("store: %s\n" % (fmt % args))


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in store web API.")
    parser.add_argument("--port", type=int, default=0, help="0 = a free port")
    parser.add_argument("--data", default=os.path.join(here, "data.json"))
    parser.add_argument("--set", action="append", default=[], metavar="KEY=JSON",
                        help="replace one key of the store's settings")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        STATE.update(json.load(f))
    for item in args.set:
        key, value = item.split("=", 1)
        STATE["settings"][key] = json.loads(value)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("STORE READY http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
