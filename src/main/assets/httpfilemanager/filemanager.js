// The file page's code, shared by index_CN.html and index_EN.html; TEXT comes from the page.
function formatSize(size) {
  var units = ["B", "KB", "MB", "GB", "TB"];
  var i = 0;
  while (size >= 1024 && i < units.length - 1) { size /= 1024; i++; }
  return (i === 0 ? size : size.toFixed(1)) + " " + units[i];
}

function showMessage(text, isError) {
  var message = document.getElementById("message");
  message.textContent = text;
  message.className = isError ? "error" : "ok";
}

// An error from the server is JSON {"isSuccess":false,"path":...,"errorMsg":...}, or plain text.
function errorText(response) {
  return response.text().then(function (body) {
    var detail = body;
    try {
      var json = JSON.parse(body);
      if (json && json.errorMsg) detail = json.errorMsg;
      else if (json && typeof json === "object") detail = "";
    } catch (e) { }
    return TEXT.failed + " (" + response.status + ")" + (detail ? ": " + detail : "");
  });
}

function loadFiles() {
  fetch("/list?path=", { cache: "no-store" }).then(function (response) {
    if (!response.ok) return errorText(response).then(function (t) { throw new Error(t); });
    return response.json();
  }).then(function (files) {
    var body = document.getElementById("files");
    body.innerHTML = "";
    if (!files || files.length === 0) {
      var row = body.insertRow();
      var cell = row.insertCell();
      cell.colSpan = 3;
      cell.textContent = TEXT.empty;
      return;
    }
    files.forEach(function (file) {
      var row = body.insertRow();
      row.insertCell().textContent = file.name;
      var size = row.insertCell();
      size.className = "size";
      size.textContent = formatSize(file.size);
      var actions = row.insertCell();
      var link = document.createElement("a");
      link.href = "/download?path=" + encodeURIComponent(file.path);
      link.textContent = TEXT.download;
      actions.appendChild(link);
      actions.appendChild(document.createTextNode(" "));
      var del = document.createElement("button");
      del.type = "button";
      del.textContent = TEXT.remove;
      del.onclick = function () { deleteFile(file.path); };
      actions.appendChild(del);
    });
  }).catch(function (e) {
    showMessage(TEXT.listFailed + ": " + e.message, true);
  });
}

function deleteFile(path) {
  if (!confirm(TEXT.confirmDelete)) return;
  var form = new URLSearchParams();
  form.append("path", path);
  fetch("/delete", { method: "POST", body: form }).then(function (response) {
    if (!response.ok) return errorText(response).then(function (t) { showMessage(t, true); });
    showMessage(TEXT.deleted, false);
  }).catch(function (e) {
    showMessage(TEXT.failed + ": " + e.message, true);
  }).then(loadFiles);
}

document.getElementById("upload").onsubmit = function (event) {
  event.preventDefault();
  var input = document.getElementById("file");
  if (!input.files.length) { showMessage(TEXT.chooseFile, true); return; }
  var form = new FormData();
  form.append("path", "/");
  form.append("files[]", input.files[0]);
  showMessage(TEXT.uploading, false);
  fetch("/upload", { method: "POST", body: form }).then(function (response) {
    if (!response.ok) return errorText(response).then(function (t) { showMessage(t, true); });
    showMessage(TEXT.uploaded, false);
    input.value = "";
  }).catch(function (e) {
    showMessage(TEXT.failed + ": " + e.message, true);
  }).then(loadFiles);
};

loadFiles();
