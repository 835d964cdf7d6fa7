#!/usr/bin/env python3
"""Stand-in for the company's API server, which can't be had here.

Serves POST /detail ({"id": N}) from companies.json beside this file (404 for an unknown id) and
takes POST /form ({"id", "name", "phone", "message"}): a field that is empty, or a phone that is not
digits, gives 422 with a JSON list of {field, message}; a good form is appended to forms.jsonl
beside this file and answered with 200 and a SimpleResponse.
Usage: python3 stubs/api_server.py [port]   (listens on 127.0.0.1, port 8765 by default)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):

    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return self.answer(400, {"status": 400, "message": "The request is not JSON"})
        if self.path == "/detail":
            with open(os.path.join(HERE, "companies.json")) as f:
                company = json.load(f).get(str(request.get("id")))
            if company is None:
                return self.answer(404, {"status": 404, "message": "No company has id %s" % request.get("id")})
            return self.answer(200, company)
        if self.path == "/form":
            errors = [{"field": name, "message": "%s must not be empty" % name.capitalize()}
                      for name in ("name", "phone", "message") if not str(request.get(name) or "").strip()]
            phone = str(request.get("phone") or "").strip()
            if phone and not phone.isdigit():
                errors.append({"field": "phone", "message": "Phone must be digits"})
            if errors:
                return self.answer(422, errors)
            with open(os.path.join(HERE, "forms.jsonl"), "a") as f:
                f.write(json.dumps(request) + "\n")
            return self.answer(200, {"status": 200, "message": "Thank you, your message was sent."})
        self.answer(404, {"status": 404, "message": "No such path"})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("stand-in API server on http://127.0.0.1:%d/" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
