#!/usr/bin/env bash
# Compiles the app's res/ together with the res/ of every unpacked AAR using aapt v1
# (Debian package "aapt", Android 10) against Debian's framework-res.apk (API 29).
# Produces:
#   $GEN/<pkg>/R.java       for the app package and every library package (--extra-packages);
#                           fields are final (switch/case on R.id works in app code)
#   $OUT/resources.ap_      resource apk (resources.arsc + compiled XML + assets) for Robolectric
#   $OUT/AndroidManifest.xml manifest for Robolectric (the app's own; no manifest merging)
# Called by exec-maven-plugin in generate-sources; inputs come as environment variables.
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}" "${MANIFEST:?}" "${APP_RES:?}" \
  "${AARS:?}" "${OUT:?}" "${GEN:?}"

command -v "$AAPT" >/dev/null || {
  echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || {
  echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"
FIXES=${AAPT_V1_FIXES:-1}   # AAPT_V1_FIXES=0: no rewriting, to see aapt's raw verdict

# 1. aapt2-era syntax in AAR values that aapt v1 rejects, rewritten in the unpacked copies:
#  - <id name="x"/>  ->  <item type="id" name="x"/>
#      aapt v1: "Found tag id where item is expected" (lifecycle 2.3, savedstate 1.1, ...)
#  - <attr format="float" name="android:alpha"/> inside a declare-styleable -> <attr name="android:alpha"/>
#      aapt v1: 'Attribute "android:alpha" has already been defined' (constraintlayout 2.x)
if [ "$FIXES" = 1 ]; then
  for values in "$AARS"/*/res/values*/*.xml; do
    [ -f "$values" ] || continue
    sed -E -i \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      "$values"
  done
fi

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST"
      -I "$FRAMEWORK_RES"
      -J "$GEN"
      -F "$OUT/resources.ap_"
      -S "$APP_RES")          # first -S wins: the app's resources override the libraries'

# 2. library res dirs, and the packages that need an R class (non-empty R.txt in the AAR)
packages=()
res_dirs=("$APP_RES")
for aar in "$AARS"/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    res_dirs+=("$aar/res")
  fi
  if [ -s "$aar/R.txt" ] && [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
  fi
done

# 3. aapt v1 needs "@+id/x" at the first use of an id; aapt2 does not, and material's layouts
#    (and layouts written for aapt2) use forward references "@id/x". Declare every "@+id/x"
#    of every res dir up front, in a last (lowest-priority) res dir.
if [ "$FIXES" = 1 ]; then
  mkdir -p "$OUT/ids-res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_dirs[@]}" 2>/dev/null \
      | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'
  } > "$OUT/ids-res/values/ids.xml"
  args+=(-S "$OUT/ids-res")
fi

if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
if [ -n "${APP_ASSETS:-}" ] && [ -d "$APP_ASSETS" ]; then
  args+=(-A "$APP_ASSETS")   # Robolectric 4.18 reads assets from the resource apk only
fi

echo "$AAPT ${args[*]}" > "$OUT/aapt-command.txt"
if ! "$AAPT" "${args[@]}"; then
  echo "[aapt] FAILED: $(cat "$OUT/aapt-command.txt")" >&2
  exit 1
fi

# The app ships its own Manifest.java (the permission names); drop aapt's copy of it.
rm -f "$GEN/${APP_PACKAGE//.//}/Manifest.java"

# Robolectric reads the manifest as a file (android_merged_manifest).
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "[aapt] $OUT/resources.ap_ + R.java for $APP_PACKAGE and ${#packages[@]} library packages" \
     "(command in $OUT/aapt-command.txt)"
