#!/bin/sh
# Stand-in helper (not part of the real service): starts the effects server stand-in on
# 127.0.0.1:8765 in the background, waits until it answers, runs the command given as
# arguments, stops the server when the command ends, and exits with the command's status.
# Usage: with-server.sh COMMAND [ARGS...]

here=$(cd "$(dirname "$0")" && pwd)
port=8765

if [ "$#" -eq 0 ]; then
    echo "usage: $0 COMMAND [ARGS...]" >&2
    exit 2
fi

python3 "$here/effects_server.py" "$port" &
server_pid=$!
trap 'kill "$server_pid" 2>/dev/null; wait "$server_pid" 2>/dev/null' EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

answers() {
    python3 - "$port" <<'PY'
import socket, sys
try:
    socket.create_connection(("127.0.0.1", int(sys.argv[1])), timeout=1).close()
except OSError:
    sys.exit(1)
PY
}

tries=0
until answers; do
    if ! kill -0 "$server_pid" 2>/dev/null; then
        echo "effects server did not start" >&2
        exit 1
    fi
    tries=$((tries + 1))
    if [ "$tries" -ge 100 ]; then
        echo "effects server did not answer on port $port" >&2
        exit 1
    fi
    sleep 0.1
done

"$@"
status=$?
exit "$status"
