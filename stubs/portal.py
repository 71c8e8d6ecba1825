"""A stand-in for the portal server that the DAOs call, not that server: python3 stubs/portal.py [port]"""
import email, email.policy, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "portal.json")))
board, uploads, records = {}, {}, []


def pick(key, field, value):
    return [item for item in DATA[key] if item.get(field) == value]


def add(p):
    p["id"] = str(max(map(int, board), default=0) + 1)
    board[p["id"]] = p
    return p["id"]


def page(p):
    size = int(p.get("size", 10))
    return list(board.values())[(int(p.get("page", 1)) - 1) * size:][:size]


ANSWERS = {
    "addAppMessageBorad": add,
    "editAppMessageBorad": lambda p: board[p["id"]].update(p),
    "getAppMessageBoradContent": lambda p: board[p["id"]],
    "getAppMessageBoradList": page,
    "getAppMessageBoradSearchList": lambda p: [m for m in board.values() if p["keyword"] in m.get("content", "")],
    "appMessageBoradStatistics": lambda p: {"total": len(board)},
    "subscribe": records.append,
    "openApp": records.append,
    "getChannelById": lambda p: pick("channels", "id", p.get("id"))[0],
    "list": lambda p: pick("points", "userId", p.get("userId")),
    "query": lambda p: {"total": sum(d["points"] for d in pick("points", "userId", p.get("userId")))},
}


class Portal(BaseHTTPRequestHandler):
    def do_GET(self):
        file = os.path.join(HERE, self.path[1:])
        if self.path.startswith("/json/") and os.path.isfile(file):
            self.send(200, open(file, "rb").read())
        elif self.path in uploads:
            self.send(200, uploads[self.path])
        else:
            self.do_POST()

    def do_POST(self):
        url = urlsplit(self.path)
        name = url.path.split("/")[-1]
        p = dict(parse_qsl(url.query))
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        kind = self.headers.get("Content-Type", "")
        if kind.startswith("multipart/"):
            for part in email.message_from_bytes(b"Content-Type: %s\r\n\r\n%s" % (kind.encode(), body), policy=email.policy.HTTP).iter_parts():
                p[part.get_param("name", header="content-disposition")] = part.get_content()
                if part.get_filename():
                    p["file"] = "/upload/%d/%s" % (len(uploads), part.get_filename())
                    uploads[p["file"]] = part.get_content()
        else:
            p.update(parse_qsl(body.decode()))
        answer = {"_success": True}
        try:
            if "deleteAppMessageBorad/" in url.path:
                board.pop(name)
            elif name == "upload":
                answer["data"] = "http://" + self.headers["Host"] + p["file"]
            elif name == "getChannelList":
                answer.update(id=DATA["channelListId"], list=DATA["channels"])
            elif name == "getChildChannelListByCode":
                answer["children"] = pick("channels", "parent", p.get("code"))
            elif name == "getSiteInfo":
                answer.update(id=p["siteId"], data=DATA["sites"][p["siteId"]])
            else:
                answer["data"] = ANSWERS[name](p) if name in ANSWERS else DATA[name]
        except (KeyError, IndexError):
            return self.send(404, b"{}")
        self.send(200, json.dumps(answer).encode())

    def send(self, status, content):
        self.send_response(status)
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if sys.argv[1:] else 8080), Portal).serve_forever()
